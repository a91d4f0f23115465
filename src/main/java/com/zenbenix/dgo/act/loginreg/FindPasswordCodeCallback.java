/*
 * Handles a successful verification-code request on the find-password screen. It reads the
 * countdown length from the response, restarts the activity's one-second timer, locks the get-code
 * button and toasts the server message. All countdown state lives on the activity, and
 * FindPasswordCountdownHandler later decrements it.
 */
package com.zenbenix.dgo.act.loginreg;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.ToastUtils;
import com.google.gson.JsonSyntaxException;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

class FindPasswordCodeCallback extends RequestTask {
    final FindPasswordActivity activity;

    FindPasswordCodeCallback(FindPasswordActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public void onSuccessCode() {
        try {
            JSONObject jsonObject = new JSONObject(result.responseData);
            // optInt yields 0 when "time" is absent or not a number. The handler's first decrement
            // then takes it to -1, which re-enables the button after one second.
            activity.countdownSeconds = jsonObject.optInt("time");
            activity.codeVerified = true;
            if (activity.countdownTimer != null) activity.countdownTimer.cancel();
            activity.countdownTimer = new Timer();
            activity.countdownTask = activity.new CountdownTask();
            activity.getCodeButton.setClickable(false);
            activity.countdownTimer.schedule(activity.countdownTask, 1000, 1000);
            ToastUtils.showToast(result.message + "", activity.mContext);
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
