/*
 * Captures List<ServiceUser> as a Gson TypeToken so the element type survives erasure; owner holds
 * the ResponseParser.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.ServiceUser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ServiceUserListTypeToken extends
        TypeToken<List<ServiceUser>> {
    final ResponseParser owner;

    ServiceUserListTypeToken(ResponseParser owner) {
        this.owner = owner;
    }
}
