/*
 * Gson type token that resolves to ApplyWithdrawData, used by ResponseParser.getApplyWithdrawData
 * to deserialize the data field.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.ApplyWithdrawData;
import com.google.gson.reflect.TypeToken;

class ApplyWithdrawDataType extends TypeToken<ApplyWithdrawData> {
	final ResponseParser parser;

	ApplyWithdrawDataType(ResponseParser responseparser) {
		super();
		parser = responseparser;
	}
}
