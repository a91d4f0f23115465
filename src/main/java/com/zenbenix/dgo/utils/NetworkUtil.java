/*
 * Reads the active network from ConnectivityManager and reports whether it is connected or which
 * NetType it is. Both public methods go through getActiveInfo, which also returns null for a null
 * context or a missing service. Both treat that null the same as a disconnected network.
 */
package com.zenbenix.dgo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态工具
 */
public class NetworkUtil {

	/**
	 * 是否有已连接的网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * 当前网络类型；没有已连接的网络时为 NONE
	 */
	public static NetType getNetType(Context context) {
		NetworkInfo info = getActiveInfo(context);
		if (info == null || !info.isConnected()) {
			return NetType.NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NetType.WIFI;
		}
		// Wi-Fi is checked first; any other non-mobile type, such as Ethernet, gives UNKNOW.
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return NetType.UNKNOW;
		}
		// Only GPRS, EDGE and six 3G subtypes are named; LTE and every subtype not listed fall to
		// default and give UNKNOW.
		switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
				return NetType.MOBILE_GPRS;
			case TelephonyManager.NETWORK_TYPE_EDGE:
				return NetType.MOBILE_EDGE;
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				return NetType.MOBILE_3G;
			default:
				return NetType.UNKNOW;
		}
	}

	private static NetworkInfo getActiveInfo(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, which callers read as NONE
		// or false.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
