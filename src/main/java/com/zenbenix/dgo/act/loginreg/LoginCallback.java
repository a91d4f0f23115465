/*
 * Handles a successful login response. When data is present, the user settings are stored through
 * the result object and the RongImHelper connection is started. An empty response shows a
 * login-error toast instead.
 */
package com.zenbenix.dgo.act.loginreg;

import android.content.Context;

import com.zenbenix.dgo.base.RongImHelper;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.ToastUtils;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class LoginCallback extends RequestTask {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public void onSuccessCode() {
        try {
            // The connection starts only after parsing succeeds. An exception from
            // parseUserSettings skips it and is only printed.
            if (!isNullOrEmpty(result.responseData)) {
                result.parseUserSettings(result.responseData, activity.mContext);
                RongImHelper.connectRong();
            } else {
                ToastUtils.showToast("登录异常", activity.mContext);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestError() {
    }

    @Override
    public void loadData() {
    }
}
