/*
 * Holds one record of a shop send-out. Every field is a String that starts as null.
 */
package com.zenbenix.dgo.android.entry;

public class ShopSendOutItemData {

	private String _id;
	private String ex_03;
	private String dync_id;
	private String date;
	/**
	 * amounts and num stay strings as they were set, so any arithmetic needs a parse by the
	 * caller, and that parse can fail on empty or non-numeric text.
	 */
	private String amounts;
	private String num;
	private String ex_01;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getEx_03() {
		return ex_03;
	}

	public void setEx_03(String ex_03) {
		this.ex_03 = ex_03;
	}

	public String getDync_id() {
		return dync_id;
	}

	public void setDync_id(String dync_id) {
		this.dync_id = dync_id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getAmounts() {
		return amounts;
	}

	public void setAmounts(String amounts) {
		this.amounts = amounts;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getEx_01() {
		return ex_01;
	}

	public void setEx_01(String ex_01) {
		this.ex_01 = ex_01;
	}

}
