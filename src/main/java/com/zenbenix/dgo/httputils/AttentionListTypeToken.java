/*
 * Captures List<AttentionData> as a Gson TypeToken subclass, keeping the given ResponseParser as
 * owner.
 */
package com.zenbenix.dgo.httputils;

import com.zenbenix.dgo.entity.AttentionData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AttentionListTypeToken extends TypeToken<List<AttentionData>> {
  final ResponseParser owner;

  AttentionListTypeToken(ResponseParser owner) {
    this.owner = owner;
  }
}
