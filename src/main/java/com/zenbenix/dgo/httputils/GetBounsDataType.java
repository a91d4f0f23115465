/*
 * Gson type token resolving to GetBounsData, used by ResponseParser.getBounsData to deserialize
 * the data field.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.GetBounsData;
import com.google.gson.reflect.TypeToken;

class GetBounsDataType extends TypeToken<GetBounsData> {
	final ResponseParser parser;

	GetBounsDataType(ResponseParser responseparser) {
		super();
		parser = responseparser;
	}
}
