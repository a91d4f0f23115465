// Stand-in for com.umeng.analytics.f (Umeng analytics, ProGuard name; a = onResume, b = onPause):
// page visits are not reported anywhere.
package com.umeng.analytics;

import android.content.Context;

public class f {
    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
