// Stand-in for com.umeng.update.c (Umeng update, ProGuard names: a = setUpdateListener,
// e = setUpdateOnlyWifi, b = forceUpdate, c = update). There is no newer version: a check answers
// status 1 (no update), posted on the main looper to the listener.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class c {
    private static final int NO_UPDATE = 1;
    private static k listener;

    public static void a(k updateListener) {
        listener = updateListener;
    }

    public static void e(boolean onlyWifi) {
    }

    public static void b(Context context) {
        check();
    }

    public static void c(Context context) {
        check();
    }

    private static void check() {
        final k current = listener;
        if (current == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                current.a(NO_UPDATE, new UpdateResponse());
            }
        });
    }
}
