// Stand-in for com.umeng.socialize.weixin.a.a (Umeng share, ProGuard name of the WeChat handler;
// d(boolean) = setToCircle).
package com.umeng.socialize.weixin.a;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class a extends UMSsoHandler {
    public a(Context context, String appId, String appSecret) {
    }

    public a d(boolean toCircle) {
        return this;
    }
}
