/*
 * Holds one seller package entry: record id, owning user, linked bonus id, date and name, all kept
 * as strings with plain getters and setters.
 */
package com.zenbenix.dgo.android.entity;

public class SellerPackageItemData {
	private String _id;
	// 用户信息
	private String user_id;
	private String bonus_id;
	/**
	 * Kept as text exactly as supplied; no date parsing or format check happens here.
	 */
	private String date;
	private String ex_02;
	private String name;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getBonus_id() {
		return bonus_id;
	}

	public void setBonus_id(String bonus_id) {
		this.bonus_id = bonus_id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getEx_02() {
		return ex_02;
	}

	public void setEx_02(String ex_02) {
		this.ex_02 = ex_02;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
