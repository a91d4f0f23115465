/*
 * TypeToken for a single ShopIdentifyData object, storing the ResponseParser passed in as owner.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.ShopIdentifyData;
import com.google.gson.reflect.TypeToken;

class ShopIdentifyTypeToken extends
        TypeToken<ShopIdentifyData> {
    final ResponseParser owner;

    ShopIdentifyTypeToken(ResponseParser owner) {
        this.owner = owner;
    }
}
