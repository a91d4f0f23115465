/*
 * Holds one comment or reply record as plain fields with a getter and setter for each. Nothing is
 * checked or derived. Every String field starts as null and every int field starts as 0 until a
 * setter fills it. Besides the comment's own data, the record carries the text and image fields of
 * the dync it belongs to, so a list row can show both without a second lookup.
 */
package com.zenbenix.dgo.android.entry;

public class CommentOrRespontItemData {

	private String _id;
	private String dync_id;
	/**
	 * user_id, from_user_id and to_user_id are three separate fields. No setter copies one into
	 * another, so each one has to be filled on its own.
	 */
	private String user_id;
	private String from_user_id;
	private String to_user_id;
	private String text;
	/**
	 * status, ex_01, is_zan and dync_img_flag are ints. A missing value therefore reads as 0 and
	 * cannot be told apart from an explicit 0.
	 */
	private int status;
	/**
	 * The time is kept as the raw string it was set with, and any parsing or formatting is left to
	 * the caller.
	 */
	private String add_time;
	private int ex_01;
	private String icon;
	private String ex_03;
	private String name;
	private int is_zan;
	private String dync_text;
	/**
	 * The flag and the image fields are independent. Setting dync_img_flag does not fill or clear
	 * dync_img or dync_img_thumb_1, so readers should check both.
	 */
	private int dync_img_flag;
	private String dync_img;
	private String dync_img_thumb_1;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getDync_id() {
		return dync_id;
	}

	public void setDync_id(String dync_id) {
		this.dync_id = dync_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getFrom_user_id() {
		return from_user_id;
	}

	public void setFrom_user_id(String from_user_id) {
		this.from_user_id = from_user_id;
	}

	public String getTo_user_id() {
		return to_user_id;
	}

	public void setTo_user_id(String to_user_id) {
		this.to_user_id = to_user_id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public int getEx_01() {
		return ex_01;
	}

	public void setEx_01(int ex_01) {
		this.ex_01 = ex_01;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIs_zan() {
		return is_zan;
	}

	public void setIs_zan(int is_zan) {
		this.is_zan = is_zan;
	}

	public String getDync_text() {
		return dync_text;
	}

	public void setDync_text(String dync_text) {
		this.dync_text = dync_text;
	}

	public int getDync_img_flag() {
		return dync_img_flag;
	}

	public void setDync_img_flag(int dync_img_flag) {
		this.dync_img_flag = dync_img_flag;
	}

	public String getDync_img() {
		return dync_img;
	}

	public void setDync_img(String dync_img) {
		this.dync_img = dync_img;
	}

	public String getDync_img_thumb_1() {
		return dync_img_thumb_1;
	}

	public void setDync_img_thumb_1(String dync_img_thumb_1) {
		this.dync_img_thumb_1 = dync_img_thumb_1;
	}

}
