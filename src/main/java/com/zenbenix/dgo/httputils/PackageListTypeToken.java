/*
 * Gson TypeToken for List<PackageData>, subclassed so the element type survives erasure; owner
 * stores the ResponseParser.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.PackageData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PackageListTypeToken extends TypeToken<List<PackageData>> {
    final ResponseParser owner;

    PackageListTypeToken(ResponseParser owner) {
        this.owner = owner;
    }
}
