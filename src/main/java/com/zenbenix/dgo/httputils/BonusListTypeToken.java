/*
 * A TypeToken subclass lets Gson see List<BonusData> despite erasure; owner holds the given
 * ResponseParser.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.BonusData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BonusListTypeToken extends TypeToken<List<BonusData>> {
    final ResponseParser owner;

    BonusListTypeToken(ResponseParser owner) {
        this.owner = owner;
    }
}
