/*
 * Splits URLs at '?' and turns query strings into key-value maps. parseUrlParams takes the query
 * from a full URL and parseParamString a bare query, and both parse it the same way.
 */
package com.zenbenix.dgo.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("DefaultLocale")
public class UrlUtils {
	public static String getBaseUrl(String url) {
		//URL转换小写,去除前后空格
		url = url.trim().toLowerCase();
		
		String[] arr = url.split("[?]");

		// A URL with no query, or ending in a bare '?', returns null, since split drops the
		// trailing empty piece and "a/b?" yields one element.
		if (url.length() > 0 && arr.length > 1 && arr[0] != null) {
			return arr[0];
		}
		
		return null;
	}
	private static String getQueryString(String url) {
		//去除前后空格
		url = url.trim();
		
		// Splitting on every '?' keeps only the text between the first and second '?', so
		// "a?x=1?y=2" yields "x=1".
		String[] params = url.split("[?]");

		if (url.length() > 1 && params.length > 1 && params[1] != null) {
			return params[1];
		}

		return null;
	}
	
	public static Map<String, String> parseUrlParams(String url) {
		Map<String, String> map = new HashMap<String, String>();
		//"id=19&type=2&price=88.11"
		String paramsString = getQueryString(url);

		if (paramsString != null) {
			// 将参数字符串以"&"分割成数组
			String[] params = paramsString.split("[&]");

			for (String param : params) {
				// 参数以第一个"="分割成数组
				String[] keyVal = param.split("[=]", 2);
				if(keyVal.length > 1)
					map.put(keyVal[0], keyVal[1]);
				else if(!"".equals(keyVal[0]))
					map.put(keyVal[0], "");
			}
		}

		return map;
	}
	
	/**
	 * 把一个参数字符串转换成Map对象
	 * @param query 参数字符串为以下格式："id=19&type=2&price=88.11"
	 * @return 返回Map<String, String>对象
	 */
	public static Map<String, String> parseParamString(String query) {
		Map<String, String> map = new HashMap<String, String>();
		
		// A null or empty query returns an empty map.
		if( !TextUtils.isEmpty(query) ){
			// 将参数字符串以"&"分割成数组
			String[] params = query.split("[&]");

			for (String param : params) {
				// 参数以第一个"="分割成数组
				String[] keyVal = param.split("[=]", 2);
				if(keyVal.length > 1)
					map.put(keyVal[0], keyVal[1]);
				else if(!"".equals(keyVal[0]))
					map.put(keyVal[0], "");
			}
		}

		return map;
	}
}
