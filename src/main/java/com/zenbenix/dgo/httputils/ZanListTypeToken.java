/*
 * TypeToken subclass exposing List<ZanData> to Gson despite erasure; owner is the given
 * ResponseParser.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.ZanData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ZanListTypeToken extends TypeToken<List<ZanData>> {
    final ResponseParser owner;

    ZanListTypeToken(ResponseParser owner) {
        this.owner = owner;
    }
}
