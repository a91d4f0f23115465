/*
 * TypeToken subclass for one UserDetailData object, keeping the constructor's ResponseParser as
 * owner.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.UserDetailData;
import com.google.gson.reflect.TypeToken;

class UserDetailTypeToken extends
        TypeToken<UserDetailData> {
    final ResponseParser owner;

    UserDetailTypeToken(ResponseParser owner) {
        this.owner = owner;
    }
}
