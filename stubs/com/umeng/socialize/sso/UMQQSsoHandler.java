// Stand-in for com.umeng.socialize.sso.UMQQSsoHandler (Umeng share, the QQ handler).
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }

    public void setTargetUrl(String targetUrl) {
    }
}
