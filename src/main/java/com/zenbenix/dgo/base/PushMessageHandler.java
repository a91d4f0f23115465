/*
 * Umeng handler for custom pushes: each message is wrapped in a PushClickTask and posted to the
 * application's main looper, so its UI work runs on the main thread.
 */
package com.zenbenix.dgo.base;

import android.content.Context;
import android.os.Handler;

import com.umeng.message.UmengMessageHandler;

class PushMessageHandler extends UmengMessageHandler {

    final BaseApplication application;

    PushMessageHandler(BaseApplication application) {
        this.application = application;
    }

    @Override
    public void dealWithCustomMessage(final Context context,
                                      final com.umeng.message.entity.UMessage msg) {
        new Handler(application.getMainLooper()).post(new PushClickTask(PushMessageHandler.this, msg, context));
    }
}
