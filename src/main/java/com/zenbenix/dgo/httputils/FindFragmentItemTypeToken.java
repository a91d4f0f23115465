/*
 * Gson TypeToken subclass for one FindFragmentItemData object, storing the given ResponseParser in
 * owner.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.FindFragmentItemData;
import com.google.gson.reflect.TypeToken;

class FindFragmentItemTypeToken extends
        TypeToken<FindFragmentItemData> {
    final ResponseParser owner;

    FindFragmentItemTypeToken(ResponseParser owner) {
        this.owner = owner;
    }
}
