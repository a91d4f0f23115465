/*
 * Gson TypeToken for one CommentOrRespontData, subclassed so the type is kept; owner is the given
 * ResponseParser.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.CommentOrRespontData;
import com.google.gson.reflect.TypeToken;

class CommentOrResponseTypeToken extends
        TypeToken<CommentOrRespontData> {
    final ResponseParser owner;

    CommentOrResponseTypeToken(ResponseParser owner) {
        this.owner = owner;
    }
}
