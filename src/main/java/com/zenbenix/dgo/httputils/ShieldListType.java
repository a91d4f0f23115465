/*
 * Gson type token for a list of ShieldListData.DataItem, letting getShieldList deserialize a bare
 * JSON array of entries.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.ShieldListData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ShieldListType extends TypeToken<List<ShieldListData.DataItem>> {
	final ResponseParser parser;

	ShieldListType(ResponseParser responseparser) {
		super();
		parser = responseparser;
	}
}
