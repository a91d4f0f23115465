// Stand-in for com.umeng.message.entity.UMessage (Umeng push): a pushed message.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage extends com.umeng.message.a.a {
    public UMessage(JSONObject raw) {
        super(raw);
    }
}
