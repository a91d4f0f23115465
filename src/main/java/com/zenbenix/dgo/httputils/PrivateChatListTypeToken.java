/*
 * Captures List<PrivateChatData> for Gson through a TypeToken subclass, with the ResponseParser
 * passed in kept as owner.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.PrivateChatData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PrivateChatListTypeToken extends
        TypeToken<List<PrivateChatData>> {
    final ResponseParser owner;

    PrivateChatListTypeToken(ResponseParser owner) {
        this.owner = owner;
    }
}
