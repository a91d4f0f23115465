/*
 * Holds one comment-or-reply record as plain mutable fields, each with a getter and setter. The
 * fields cover the reply itself (sender and receiver ids, text, time, status), the poster's
 * display data, and a copy of the post it belongs to. Nothing is validated, derived or
 * cross-checked. Unset strings read back as null and unset ints as 0.
 */
package com.zenbenix.dgo.android.entity;

public class CommentOrRespontItemData {
	/**
	 * Record key held as a string; get_id and set_id read and write it unchanged.
	 */
	private String _id;
	// 动态id
	private String dync_id;
	private String user_id;
	/**
	 * Stored independently of user_id and to_user_id; the class never checks how the three ids
	 * relate.
	 */
	private String from_user_id;
	private String to_user_id;
	// 回复内容
	private String text;
	/**
	 * Any int is accepted with no range check, and a record never given a status reports 0.
	 */
	private int status;
	// 评论时间
	private String add_time;
	/**
	 * Unlike ex_03 below, this is an int, so an absent value reads back as 0 rather than null.
	 */
	private int ex_01;
	// 头像
	private String icon;
	private String ex_03;
	// 姓名
	private String name;
	// 是否赞
	private int is_zan;

	// 动态内容
	private String dync_text;
	// 动态图片标记
	private int dync_img_flag;
	// 动态图片
	private String dync_img;
	// 动态缩略图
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

	/**
	 * Returned as a raw int; the class does not limit it to 0 and 1, so callers must handle other
	 * values.
	 */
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
