/*
 * TypeToken for a single CommentData, holding the ResponseParser passed to the constructor as
 * owner.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.CommentData;
import com.google.gson.reflect.TypeToken;

class CommentTypeToken extends
        TypeToken<CommentData> {
    final ResponseParser owner;

    CommentTypeToken(ResponseParser owner) {
        this.owner = owner;
    }
}
