// Stand-in for com.umeng.message.a.a (Umeng push, ProGuard name of the pushed message): a() is the raw
// message JSON.
package com.umeng.message.a;

import org.json.JSONObject;

public class a {
    private final JSONObject raw;

    public a(JSONObject raw) {
        this.raw = raw;
    }

    public JSONObject a() {
        return raw;
    }
}
