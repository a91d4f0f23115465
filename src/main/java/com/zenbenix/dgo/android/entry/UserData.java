/*
 * Holds the basic profile of a user: id, name, icon, total zan count and ex_03. The id has two
 * pairs of accessors that share one field.
 */
package com.zenbenix.dgo.android.entry;

public class UserData {

	private String _id;
	private int total_zan;
	private String name;
	private String icon;
	private String ex_03;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public int getTotal_zan() {
		return total_zan;
	}

	public void setTotal_zan(int total_zan) {
		this.total_zan = total_zan;
	}

	/**
	 * This reads the same _id field as get_id. For example, setUser_id("7") makes get_id() return
	 * "7" as well.
	 */
	public String getUser_id() {
		return _id;
	}

	public void setUser_id(String user_id) {
		this._id = user_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getEx_03() {
		return ex_03;
	}

	public void setEx_03(String ex_03) {
		this.ex_03 = ex_03;
	}

}
