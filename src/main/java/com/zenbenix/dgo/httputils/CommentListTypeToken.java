/*
 * Captures List<CommentData> for Gson through a TypeToken subclass, with the given ResponseParser
 * kept as owner.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.CommentData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CommentListTypeToken extends TypeToken<List<CommentData>> {
    final ResponseParser owner;

    CommentListTypeToken(ResponseParser owner) {
        this.owner = owner;
    }
}
