// Stand-in for com.umeng.socialize.sso.j (Umeng share, ProGuard name of the QQ handler; d = setTargetUrl).
package com.umeng.socialize.sso;

import android.app.Activity;

public class j extends UMSsoHandler {
    public j(Activity activity, String appId, String appKey) {
    }

    public void d(String targetUrl) {
    }
}
