// Stand-in for com.umeng.message.PushAgent (Umeng push): there is no push server; it keeps the message
// handler, and deliver (not in the SDK's called surface) hands it a custom message as the push channel
// would.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class PushAgent {
    private static PushAgent instance;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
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
}
