/*
 * Gathers per-device values through static passthroughs to AppUtils, using keys token and
 * device_id, plus a null-text test. It also holds static width, height and unread-count fields
 * shared by every instance.
 */
package com.zenbenix.dgo.android.entity;

import android.content.Context;
import android.text.TextUtils;

import com.zenbenix.android.utils.AppUtils;

public class SaveEntryData {

	public static String getToken(Context ctx) {
		String token = AppUtils.getString(ctx, "token", "");
		return token;
	}

	public static String getUserId(Context ctx) {
		String user_id = AppUtils.getUserId(ctx);
		return user_id;
	}

	public static String getDeviceId(Context ctx) {
		String device_id = AppUtils.getString(ctx, "device_id", "");
		return device_id;
	}

	public static String getLat(Context ctx) {
		String lat = AppUtils.getLat(ctx);
		return lat;
	}

	public static String getLon(Context ctx) {
		String lan = AppUtils.getLon(ctx);
		return lan;
	}

	public static String getAddress(Context ctx) {
		String address = AppUtils.getAddress(ctx);
		return address;
	}

	/**
	 * True for null, for empty text, or for the exact text "null"; "NULL" or " null" give false.
	 */
	public boolean isNull(String value) {
		boolean flag = false;
		if (TextUtils.isEmpty(value) || value.equals("null")) {
			flag = true;
		}

		return flag;
	}

	/**
	 * Static, so setWidth on any instance changes it for all instances; starts at 100.
	 */
	static public int width = 100;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		SaveEntryData.width = width;
	}

	static public int hight = 100;

	public int getHight() {
		return hight;
	}

	public void setHight(int hight) {
		SaveEntryData.hight = hight;
	}

	/**
	 * No setter exists, so this is changed only by writing the public static field directly.
	 */
	static public int rongIM_nut_read_count = 0;

	public int getRongIM_nut_read_count() {
		return rongIM_nut_read_count;
	}
}
