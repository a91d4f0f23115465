/*
 * Gson type token resolving to ContactData, used by ResponseParser.getContactData to deserialize
 * the data field.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.ContactData;
import com.google.gson.reflect.TypeToken;

class ContactDataType extends TypeToken<ContactData> {
	final ResponseParser parser;

	ContactDataType(ResponseParser responseparser) {
		super();
		parser = responseparser;
	}
}
