/*
 * Gson TypeToken subclass for one ShopSendOutData, with the given ResponseParser kept as owner.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.ShopSendOutData;
import com.google.gson.reflect.TypeToken;

class ShopSendOutTypeToken extends
        TypeToken<ShopSendOutData> {
    final ResponseParser owner;

    ShopSendOutTypeToken(ResponseParser owner) {
        this.owner = owner;
    }
}
