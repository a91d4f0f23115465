/*
 * Gson TypeToken for a single PackageData, storing the given ResponseParser as owner.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.PackageData;
import com.google.gson.reflect.TypeToken;

class PackageTypeToken extends TypeToken<PackageData> {
    final ResponseParser owner;

    PackageTypeToken(ResponseParser owner) {
        this.owner = owner;
    }
}
