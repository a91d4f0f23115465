/*
 * Callback that sets AppConfig.needFinishInfo, then starts FinishInfoActivity from
 * AppConfig.currentActivity and finishes that activity.
 */
package com.zenbenix.dgo.httputils;

import android.app.Activity;
import android.content.Intent;

import com.zenbenix.dgo.act.loginreg.FinishInfoActivity;
import com.zenbenix.dgo.config.AppConfig;

class LoginFinishCallback implements RequestTask.Callback {
    LoginFinishCallback(RequestTask handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        AppConfig.needFinishInfo = true;
        final Intent intent = new Intent(AppConfig.currentActivity, FinishInfoActivity.class);
        final Activity activity = AppConfig.currentActivity;
        activity.startActivity(intent);
        // Finishing after startActivity removes the current screen from the back stack, so Back
        // does not return to it.
        activity.finish();
    }

    final RequestTask handler;
}
