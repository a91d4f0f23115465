/*
 * Callers read single keys from the returned map. A JSON parse failure is the only path to the
 * ampersand split, so input such as a JSON array also ends up split on '&'.
 */
package com.zenbenix.dgo.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 消息 extra 字段（JSON 对象或 key=value&key=value）的解析
 */
public class ExtraUtils {

	/**
	 * 把 extra（JSON 对象，或 key=value&key=value）拆成键值表；空串时返回空表，从不返回 null。
	 */
	public static Map<String, String> parseExtra(String extra) {
		Map<String, String> map = new HashMap<String, String>();
		if (TextUtils.isEmpty(extra)) {
			return map;
		}
		try {
			JSONObject json = new JSONObject(extra);
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// optString gives every value, numbers and nested objects included, as text, so
				// the map stays String to String.
				map.put(key, json.optString(key));
			}
		} catch (JSONException e) {
			// 不是 JSON 对象时按 key=value&key=value 拆分（点击通知时按 "give_user_id=" 取值）
			for (String pair : extra.split("&")) {
				int eq = pair.indexOf('=');
				// Requiring eq > 0 drops pairs with no '=' and pairs with an empty key, so
				// "a=1&=2&b" maps only a to 1; a value keeps any later '=' signs, and a repeated
				// key keeps its last value.
				if (eq > 0) {
					map.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
		return map;
	}
}
