/*
 * Gson TypeToken for a single BonusData, storing the ResponseParser passed in as owner.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.BonusData;
import com.google.gson.reflect.TypeToken;

class BonusTypeToken extends TypeToken<BonusData> {
    final ResponseParser owner;

    BonusTypeToken(ResponseParser owner) {
        this.owner = owner;
    }
}
