/*
 * Static logging shortcuts: debug, logDebug, log and print write at debug level, info and logInfo
 * at info level, and e and error at error level. Appending "" turns a null message into the text
 * "null".
 */
package com.zenbenix.dgo.utils;

import android.util.Log;

/**
 * 日志工具：各方法都写到 android.util.Log，tag 为第一个参数。
 */
public class Logger2 {

	public static void debug(String tag, String msg) {
		Log.d(tag, msg + "");
	}

	public static void logDebug(String tag, String msg) {
		Log.d(tag, msg + "");
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg + "");
	}

	public static void print(String tag, String msg) {
		Log.d(tag, msg + "");
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg + "");
	}

	public static void logInfo(String tag, String msg) {
		Log.i(tag, msg + "");
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg + "");
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg + "");
	}
}
