/*
 * Gson TypeToken subclass for one SellerPackageData, keeping the given ResponseParser as owner.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.SellerPackageData;
import com.google.gson.reflect.TypeToken;

class SellerPackageTypeToken extends
        TypeToken<SellerPackageData> {
    final ResponseParser owner;

    SellerPackageTypeToken(ResponseParser owner) {
        this.owner = owner;
    }
}
