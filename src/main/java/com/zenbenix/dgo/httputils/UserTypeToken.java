/*
 * Gson TypeToken for a single User, holding the given ResponseParser as owner.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.User;
import com.google.gson.reflect.TypeToken;

class UserTypeToken extends TypeToken<User> {
    final ResponseParser owner;

    UserTypeToken(ResponseParser owner) {
        this.owner = owner;
    }
}
