/*
 * Plain user record with an id, a name, small and large icons, a sex code, a total_zan count, and
 * the ex_03, ex_04 and ex_07 values. Each getter and setter passes its field through unchanged,
 * with no null defaults.
 */
package com.zenbenix.dgo.entity;

public class UserData {

	/**
	 * The int fields ex_07, sex and total_zan read as 0 when never set, while the string fields
	 * stay null.
	 */
	private int ex_07;
	private String ex_04;
	private String large_icon;
	private int sex;
	private String _id;
	private String name;
	private String icon;
	private String ex_03;
	private int total_zan;

	public int getEx_07() {
		return ex_07;
	}

	public void setEx_07(int ex_07) {
		this.ex_07 = ex_07;
	}

	public String getEx_04() {
		return ex_04;
	}

	public void setEx_04(String ex_04) {
		this.ex_04 = ex_04;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getLarge_icon() {
		return large_icon;
	}

	public void setLarge_icon(String large_icon) {
		this.large_icon = large_icon;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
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

	public int getTotal_zan() {
		return total_zan;
	}

	public void setTotal_zan(int total_zan) {
		this.total_zan = total_zan;
	}

}
