package com.zenbenix.dgo.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zenbenix.dgo.act.MainActivity;
import com.zenbenix.dgo.act.loginreg.LeadActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.utils.AlarmUtil;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.view.WaitDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * Connection callback for Rong Cloud. On success, installs the send
 * listener and finishes login; on error, either opens the main screen or
 * reconnects after a delay.
 *
 */
class RongConnectCallback extends RongIMClient.ConnectCallback {

    RongConnectCallback() {
    }

    /**
     * t is cast to String and passed on as the user id.
     */
    @Override
    public void onSuccess(Object t) {
        // connect success
        onConnected((String) t);
    }


    @Override
    public void onTokenIncorrect() {
        // Token is invalid: reset the login state and return to the lead screen
        SharedPrefs.saveInt("is_login", -1);
        AppConfig.currentActivity.startActivity(new Intent(AppConfig.currentActivity, LeadActivity.class));

    }

    public void onConnected(String userId) {
        // The dialog is shown before the listener is installed and AlarmUtil.requestSecret runs.
        // LoginCallback then opens the main screen.
        WaitDialog.show(AppConfig.currentActivity);
        // 设置消息发送的监听
        RongIM.getInstance().setSendMessageListener(new SendMessageListener(RongConnectCallback.this));
        AlarmUtil.requestSecret(AppConfig.currentActivity, new LoginCallback(RongConnectCallback.this));
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        // Returns without connecting again.
        if (errorCode == RongIMClient.ErrorCode.BIZ_ERROR_CONNECTING) {
            return;
        } else if (errorCode == RongIMClient.ErrorCode.CONNECTED) {
            AppConfig.isLogin = true;
            AppConfig.currentActivity.startActivity(new Intent(
                    AppConfig.currentActivity, MainActivity.class));
            ActivityStack.getInstance().finishAll();
        } else {
            // Every other error reconnects with the same stored token after five seconds, so a
            // lasting error does not loop at once.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    RongImHelper.connectRong();
                }
            }, 5000);
        }

    }
}
