/*
 * Captures List<TagData> for Gson through a TypeToken subclass; owner is the given ResponseParser.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.TagData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class TagListTypeToken extends TypeToken<List<TagData>> {
    final ResponseParser owner;

    TagListTypeToken(ResponseParser owner) {
        this.owner = owner;
    }
}
