/*
 * Captures List<User> as a Gson TypeToken subclass, with the given ResponseParser stored as owner.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.User;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class UserListTypeToken extends TypeToken<List<User>> {
    final ResponseParser owner;

    UserListTypeToken(ResponseParser owner) {
        this.owner = owner;
    }
}
