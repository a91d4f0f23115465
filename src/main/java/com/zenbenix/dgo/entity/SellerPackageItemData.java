/*
 * One record in SellerPackageData's list, holding an amount, an add time, ids, a date, a name and
 * the ex_02 value. All are strings with plain getters and setters that neither check nor convert.
 */
package com.zenbenix.dgo.entity;

public class SellerPackageItemData {
	/**
	 * Amounts are kept as text, so any arithmetic on them needs the caller to parse first.
	 */
	private String amounts;
	private String add_time;
	private String _id;
	private String user_id;
	private String bonus_id;
	private String date;
	private String ex_02;
	private String name;

	public String getAmounts() {
		return amounts;
	}

	public void setAmounts(String amounts) {
		this.amounts = amounts;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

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
