// Stand-in for com.umeng.socialize.sso.QZoneSsoHandler (Umeng share, the QZone handler).
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {
    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
    }
}
