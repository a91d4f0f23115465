/*
 * Gson TypeToken for a single UserBonusData, storing the given ResponseParser as owner.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.UserBonusData;
import com.google.gson.reflect.TypeToken;

class UserBonusDataToken extends
        TypeToken<UserBonusData> {
    final ResponseParser owner;

    UserBonusDataToken(ResponseParser owner) {
        this.owner = owner;
    }
}
