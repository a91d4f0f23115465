// Stand-in for com.umeng.message.UmengMessageHandler (Umeng push): hears the custom messages that
// PushAgent delivers.
package com.umeng.message;

import android.content.Context;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, com.umeng.message.entity.UMessage message) {
    }
}
