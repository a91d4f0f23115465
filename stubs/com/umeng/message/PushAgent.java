// Stand-in for com.umeng.message.PushAgent (Umeng push): keeps the message handler; deliver (not in the
// SDK's called surface) hands it a custom message as the push channel would, and push is the push
// server's side: a message for this install's device token (UmengRegistrar) reaches its handler.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PushAgent {
    private static PushAgent instance;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private Context context;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void enable() {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void deliver(Context context, UMessage message) {
        messageHandler.dealWithCustomMessage(context, message);
    }

    /** Sends the custom text ("act=...") to the install with deviceToken; other installs are not here. */
    public static void push(String deviceToken, String custom) {
        PushAgent agent;
        synchronized (PushAgent.class) {
            agent = instance;
        }
        if (agent == null || !UmengRegistrar.getRegistrationId(agent.context).equals(deviceToken)) {
            return;
        }
        try {
            agent.deliver(agent.context, new UMessage(new JSONObject().put("body", new JSONObject().put("custom", custom))));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
