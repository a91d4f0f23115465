/*
 * Captures List<PackageData> as a Gson TypeToken subclass, keeping the given ResponseParser as
 * owner.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.PackageData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PackageListAltTypeToken extends TypeToken<List<PackageData>> {
    final ResponseParser owner;

    PackageListAltTypeToken(ResponseParser owner) {
        this.owner = owner;
    }
}
