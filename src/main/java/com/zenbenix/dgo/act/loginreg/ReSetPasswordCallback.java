/*
 * Drives the reset-password submit request. loadData disables the submit view, and both outcome
 * methods re-enable it. On success the returned user settings are stored and the RongImHelper
 * connection starts. On error the server message is toasted, and one specific code opens
 * FinishInfoActivity.
 */
package com.zenbenix.dgo.act.loginreg;

import android.content.Context;
import android.content.Intent;

import com.zenbenix.dgo.base.RongImHelper;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.ToastUtils;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class ReSetPasswordCallback extends RequestTask {
    final ReSetPasswordActivity activity;

    ReSetPasswordCallback(ReSetPasswordActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public void onSuccessCode() {
        activity.submitView.setClickable(true);
        try {
            result.parseUserSettings(result.responseData, activity.mContext);
            //存储
            RongImHelper.connectRong();
        } catch (JSONException e) {
            // Only a JSONException closes the screen. A JsonSyntaxException is printed and leaves
            // it open.
            e.printStackTrace();
            activity.finish();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestError() {
        activity.submitView.setClickable(true);
        ToastUtils.showToast(result.message + "", activity.mContext);
        Logger2.log("AAA", "code-------" + result.code);
        try {
            // When the code equals 100439, the profile-completion screen opens on top of this one.
            // A NumberFormatException from the conversion is only printed.
            if (Integer.valueOf(result.code) == 100439) {
                activity.startActivity(new Intent(activity.mContext,
                        FinishInfoActivity.class));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData() {
        activity.submitView.setClickable(false);
    }
}
