/*
 * Gson type token resolving to ShopGetUserBillData, used by ResponseParser.getShopGetUserBillData
 * to deserialize the data field.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.ShopGetUserBillData;
import com.google.gson.reflect.TypeToken;

class ShopGetUserBillDataType extends TypeToken<ShopGetUserBillData> {
	final ResponseParser parser;

	ShopGetUserBillDataType(ResponseParser responseparser) {
		super();
		parser = responseparser;
	}
}
