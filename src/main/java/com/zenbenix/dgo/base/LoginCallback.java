/*
 * Passed to AlarmUtil.requestSecret by RongConnectCallback.onConnected; run sets
 * AppConfig.isLogin, starts MainActivity from the current activity, then calls
 * ActivityStack.finishAll, with the owning callback kept in a field.
 */
package com.zenbenix.dgo.base;

import android.content.Intent;

import com.zenbenix.dgo.act.MainActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.httputils.RequestTask;

/**
 * 登录回调：进入主界面
 *
 */
class LoginCallback implements RequestTask.Callback {

    final RongConnectCallback owner;

    LoginCallback(RongConnectCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppConfig.isLogin = true;
        AppConfig.currentActivity.startActivity(new Intent(AppConfig.currentActivity, MainActivity.class));
        ActivityStack.getInstance().finishAll();
    }
}
