/*
 * Registers the app with the WeChat SDK each time this receiver gets a broadcast.
 */
package com.zenbenix.dgo.act.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // The API object is created without an app id and is given one here.
        api.registerApp("YOUR_WECHAT_APP_ID");
    }
}
