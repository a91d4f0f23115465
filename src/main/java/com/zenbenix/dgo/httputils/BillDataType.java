/*
 * Gson type token resolving to BillData, used by ResponseParser.getBillData to read the data
 * field.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.BillData;
import com.google.gson.reflect.TypeToken;

class BillDataType extends TypeToken<BillData> {
	final ResponseParser parser;

	BillDataType(ResponseParser responseparser) {
		super();
		parser = responseparser;
	}
}
