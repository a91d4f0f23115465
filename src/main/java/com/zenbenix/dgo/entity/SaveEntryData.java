/*
 * Gives static access to the stored user id, device id, latitude, longitude and address, each read
 * through SharedPrefs. It also keeps width, hight, top, densityDpi and a read count in static
 * fields that the whole process shares.
 */
package com.zenbenix.dgo.entity;

import android.content.Context;
import android.text.TextUtils;

import com.zenbenix.dgo.utils.SharedPrefs;

public class SaveEntryData {

	/**
	 * The instance getters and setters below read and write these static fields. A value set
	 * through any instance is therefore seen by every other instance and by direct static access.
	 */
	public static int width = 100;
	public static int hight = 100;
	public static int top = 100;
	public static int densityDpi = 100;
	public static int rongIM_nut_read_count = 0;

	public static String getUserId(Context context) {
		return SharedPrefs.getUserId();
	}

	public static String getDeviceId(Context context) {
		// Reads the value stored under the key device_id, passing an empty string as the second
		// argument.
		return SharedPrefs.loadString("device_id", "");
	}

	public static String getLat(Context context) {// 纬度
		return SharedPrefs.getLatitude();
	}

	public static String getLon(Context context) {// 经度
		return SharedPrefs.getLongitude();
	}

	public static String getAddress(Context context) {
		return SharedPrefs.getAddress();
	}

	public boolean isNull(String s) {
		// Treats null, empty and the literal text "null" as missing. TextUtils.isEmpty runs first,
		// so s.equals is never reached with a null s.
		return TextUtils.isEmpty(s) || s.equals("null");
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		SaveEntryData.width = width;
	}

	public int getHight() {
		return hight;
	}

	public void setHight(int hight) {
		SaveEntryData.hight = hight;
	}

	public int getRongIM_nut_read_count() {
		return rongIM_nut_read_count;
	}

}
