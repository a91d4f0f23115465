// Stand-in for com.umeng.message.entity.UMessage (Umeng push): a pushed message; getRaw() is the raw
// message JSON.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
    }

    public JSONObject getRaw() {
        return raw;
    }
}
