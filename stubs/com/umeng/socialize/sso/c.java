// Stand-in for com.umeng.socialize.sso.c (Umeng share, ProGuard name of the QZone handler).
package com.umeng.socialize.sso;

import android.app.Activity;

public class c extends UMSsoHandler {
    public c(Activity activity, String appId, String appKey) {
    }
}
