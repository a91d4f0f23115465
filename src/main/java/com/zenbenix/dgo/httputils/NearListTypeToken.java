/*
 * TypeToken subclass that keeps List<NearData> visible to Gson despite erasure; owner is the given
 * ResponseParser.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.NearData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class NearListTypeToken extends
        TypeToken<List<NearData>> {
    final ResponseParser owner;

    NearListTypeToken(ResponseParser owner) {
        this.owner = owner;
    }
}
