// Stand-in for com.umeng.update.UmengUpdateAgent (Umeng update). There is no newer version: a check answers
// status 1 (no update), posted on the main looper to the listener.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    private static final int NO_UPDATE = 1;
    private static UmengUpdateListener listener;

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void forceUpdate(Context context) {
        check();
    }

    public static void update(Context context) {
        check();
    }

    private static void check() {
        final UmengUpdateListener current = listener;
        if (current == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                current.onUpdateReturned(NO_UPDATE, new UpdateResponse());
            }
        });
    }
}
