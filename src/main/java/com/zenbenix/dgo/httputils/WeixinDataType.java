/*
 * Gson type token resolving to WeixinData, used by ResponseParser.getWeixinData to deserialize the
 * data field.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.WeixinData;
import com.google.gson.reflect.TypeToken;

class WeixinDataType extends TypeToken<WeixinData> {
	final ResponseParser parser;

	WeixinDataType(ResponseParser responseparser) {
		super();
		parser = responseparser;
	}
}
