/*
 * Serializable model of a shop: address, name, logos, coordinates, phone and time values, rating,
 * attention and evaluate counts, service users, interests, images and shield state. Most getters
 * return fields as stored, but several substitute defaults so callers can skip null checks. List
 * getters other than getCustom_service return a new empty list for null, getShield returns a new
 * ShieldData, getEvaluate returns an empty string, and getLogo prefers thumb_logo over logo. The
 * isNull helper, which also counts the text "null" as missing, drives the string fallbacks.
 */
package com.zenbenix.dgo.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String address;
	private String shop_name;
	private String thumb_logo;
	private String logo;
	/**
	 * Coordinates are primitive doubles, so an unset value reads as 0.0 rather than null.
	 */
	private double longitude;
	private double latitude;
	private String large_icon;
	private String user_id;

	private String ex_04;
	private String distance;
	private String time;
	private String operating_range;
	private String phone;
	/**
	 * Primitive int and float fields read as 0 when never set.
	 */
	private int is_attention;
	private int evaluate_count;
	private String business_time;
	private String evaluate;
	/**
	 * getCustom_service has no null fallback, unlike interest, img and shop_img.
	 */
	private List<ServiceUser> custom_service;
	private List<InterestData> interest;
	private int attention_count;
	private float star;
	private ShieldData shield;
	/**
	 * Package-private, so code in the same package can read or replace it directly, bypassing the
	 * fallback in getCharacteristic.
	 */
	List<String> characteristic;

	public ShopData() {

	}

	private List<ImgData> img;
	private List<ImgData> shop_img;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public float getStar() {
		return star;
	}

	public void setStar(float star) {
		this.star = star;
	}

	/**
	 * Returns a new list when characteristic is null. Additions to that list are lost, because it
	 * is never stored back into the field.
	 */
	public List<String> getCharacteristic() {
		return characteristic == null ? new ArrayList<String>()
				: characteristic;
	}

	public void setCharacteristic(List<String> characteristic) {
		this.characteristic = characteristic;
	}

	public int getAttention_count() {
		return attention_count;
	}

	public void setAttention_count(int attention_count) {
		this.attention_count = attention_count;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getLarge_icon() {
		return large_icon;
	}

	public void setLarge_icon(String large_icon) {
		this.large_icon = large_icon;
	}

	public String getEx_04() {
		return ex_04;
	}

	public void setEx_04(String ex_04) {
		this.ex_04 = ex_04;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getOperating_range() {
		return operating_range;
	}

	public void setOperating_range(String operating_range) {
		this.operating_range = operating_range;
	}

	/**
	 * Returns thumb_logo when it holds real text; otherwise returns logo, which may itself be
	 * null. For example, thumb_logo "null" with logo "a.png" gives "a.png".
	 */
	public String getLogo() {
		return isNull(thumb_logo) ? logo : thumb_logo;
	}

	/**
	 * Writes only logo, so getLogo keeps returning thumb_logo whenever thumb_logo is set.
	 */
	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getThumb_logo() {
		return thumb_logo;
	}

	public void setThumb_logo(String thumb_logo) {
		this.thumb_logo = thumb_logo;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public int getIs_attention() {
		return is_attention;
	}

	public void setIs_attention(int is_attention) {
		this.is_attention = is_attention;
	}

	public int getEvaluate_count() {
		return evaluate_count;
	}

	public void setEvaluate_count(int evaluate_count) {
		this.evaluate_count = evaluate_count;
	}

	public String getBusiness_time() {
		return business_time;
	}

	public void setBusiness_time(String business_time) {
		this.business_time = business_time;
	}

	public String getEvaluate() {
		// Turns null, empty or "null" into an empty string, so display code never shows the word
		// null.
		return isNull(evaluate) ? "" : evaluate;
	}

	public void setEvaluate(String evaluate) {
		this.evaluate = evaluate;
	}

	public List<ServiceUser> getCustom_service() {
		return custom_service;
	}

	public void setCustom_service(List<ServiceUser> custom_service) {
		this.custom_service = custom_service;
	}

	public List<InterestData> getInterest() {
		// A fresh empty list stands in for a missing interest list and is not saved into the
		// field.
		if (interest == null) {
			return new ArrayList<InterestData>();
		}
		return interest;
	}

	public void setInterest(List<InterestData> interest) {
		this.interest = interest;
	}

	public List<ImgData> getImg() {
		if (img == null) {
			return new ArrayList<ImgData>();
		}
		return img;
	}

	public void setImg(List<ImgData> img) {
		this.img = img;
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

	public ShieldData getShield() {
		// A new ShieldData, whose two int fields start at 0, stands in when none is set.
		return shield == null ? new ShieldData() : shield;
	}

	public void setShield(ShieldData shield) {
		this.shield = shield;
	}

	/**
	 * Same test as the other entities: null, empty or the text "null" all count as missing.
	 */
	public boolean isNull(String s) {
		return TextUtils.isEmpty(s) || s.equals("null");
	}
}
