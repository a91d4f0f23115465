/*
 * Serializable introduction for one shop: id, name, description, characteristic strings, images
 * and the is_editor int. The getters for characteristic and shop_img give an empty list instead of
 * null. getDescribe gives an empty string for null, empty or "null".
 */
package com.zenbenix.dgo.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopIntroductionData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The fields are package-private, so same-package code can set them directly and skip the
	 * getters' null handling.
	 */
	List<String> characteristic = new ArrayList<String>();
	String describe;
	String name;
	String shop_id;
	List<ImgData> shop_img;
	int is_editor;

	public int getIs_editor() {
		return is_editor;
	}

	public void setIs_editor(int is_editor) {
		this.is_editor = is_editor;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public List<String> getCharacteristic() {
		return characteristic == null ? new ArrayList<String>()
				: characteristic;
	}

	public void setCharacteristic(List<String> characteristic) {
		this.characteristic = characteristic;
	}

	public String getDescribe() {
		// Example: a describe value of "null" comes back as "", while "Open daily" comes back
		// unchanged.
		return isNull(describe) ? "" : describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ImgData> getShop_img() {
		if (shop_img == null) {
			return new ArrayList<ImgData>();
		}
		return shop_img;
	}

	public void setShop_img(List<ImgData> shop_img) {
		this.shop_img = shop_img;
	}

	public boolean isNull(String s) {
		return TextUtils.isEmpty(s) || s.equals("null");
	}
}
