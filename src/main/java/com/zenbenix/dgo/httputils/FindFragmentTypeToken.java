/*
 * Captures FindFragmentData as a Gson TypeToken, with the constructor's ResponseParser kept as
 * owner.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.FindFragmentData;
import com.google.gson.reflect.TypeToken;

class FindFragmentTypeToken extends TypeToken<FindFragmentData> {
    final ResponseParser owner;

    FindFragmentTypeToken(ResponseParser owner) {
        this.owner = owner;
    }
}
