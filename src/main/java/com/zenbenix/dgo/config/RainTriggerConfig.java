/*
 * Stores, in a private SharedPreferences file, the last time each of three red-packet-rain
 * triggers fired and three trigger thresholds. Every public getter and setter goes through the
 * four private helpers, which check prefs first. Before init, reads give defaults and writes are
 * dropped, so init must run with a Context before any value can be kept. Writes use commit, so
 * each setter blocks until the value is written.
 */
package com.zenbenix.dgo.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 红包雨触发条件与各触发的最近时间，存在 SharedPreferences 里。
 * 条件值来自登录返回的 trigger_condition_list：
 * "10000-20002" 聊天室最短文字长度，"10001-20004" 私聊历史条数，"10001-20005" 私聊连续天数。
 * 未 init 时 getter 返回默认值，setter 不保存。
 */
public class RainTriggerConfig {
	private static final String PREFS_NAME = "dgo_trigger";
	private static final String CHATROOM_KEYWORD_TIME = "chatroom_keyword_time";
	private static final String CHATROOM_LENGTH_TIME = "chatroom_length_time";
	private static final String PRIVATE_KEYWORD_TIME = "private_keyword_time";
	private static final String MIN_TEXT_LENGTH = "condition_10000_20002";
	private static final String HISTORY_COUNT = "condition_10001_20004";
	private static final String SERIES_LIMIT = "condition_10001_20005";

	/**
	 * Set only by init; calling init again opens the same file under PREFS_NAME.
	 */
	private static SharedPreferences prefs;

	public static void init(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** 聊天室关键词触发的最近时间 */
	public static long getChatroomKeywordTime() {
		// A time that was never stored reads as 0.
		return getLong(CHATROOM_KEYWORD_TIME);
	}

	public static void setChatroomKeywordTime(long time) {
		putLong(CHATROOM_KEYWORD_TIME, time);
	}

	/** 聊天室长文字触发的最近时间 */
	public static long getChatroomLengthTime() {
		return getLong(CHATROOM_LENGTH_TIME);
	}

	public static void setChatroomLengthTime(long time) {
		putLong(CHATROOM_LENGTH_TIME, time);
	}

	/** 私聊关键词触发的最近时间 */
	public static long getPrivateKeywordTime() {
		return getLong(PRIVATE_KEYWORD_TIME);
	}

	public static void setPrivateKeywordTime(long time) {
		putLong(PRIVATE_KEYWORD_TIME, time);
	}

	/** 聊天室触发红包雨的最短文字长度 */
	public static int getMinTextLength() {
		// 20 is returned both before init and when no value has been saved.
		return getInt(MIN_TEXT_LENGTH, 20);
	}

	/** 私聊触发红包雨要看的最近消息条数 */
	public static int getHistoryCount() {
		return getInt(HISTORY_COUNT, 10);
	}

	/** 私聊连续聊天的天数 */
	public static int getSeriesLimit() {
		return getInt(SERIES_LIMIT, 3);
	}

	/**
	 * The setters are named by condition code while the getters are named by meaning, but each
	 * pair shares one key: setCondition10000_20002(30) makes getMinTextLength return 30.
	 */
	public static void setCondition10000_20002(int value) {
		putInt(MIN_TEXT_LENGTH, value);
	}

	public static void setCondition10001_20004(int value) {
		putInt(HISTORY_COUNT, value);
	}

	public static void setCondition10001_20005(int value) {
		putInt(SERIES_LIMIT, value);
	}

	private static long getLong(String key) {
		return prefs == null ? 0 : prefs.getLong(key, 0);
	}

	private static void putLong(String key, long value) {
		if (prefs != null) {
			// commit writes synchronously, unlike apply.
			prefs.edit().putLong(key, value).commit();
		}
	}

	private static int getInt(String key, int defValue) {
		return prefs == null ? defValue : prefs.getInt(key, defValue);
	}

	private static void putInt(String key, int value) {
		if (prefs != null) {
			prefs.edit().putInt(key, value).commit();
		}
	}
}
