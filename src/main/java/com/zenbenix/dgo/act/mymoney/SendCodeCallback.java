/*
 * Handles the server reply to a pay-code request. On success it parses the JSON body, shows the
 * returned "code" as a QR image together with the code given to the constructor, and restarts the
 * activity's one-second countdown from the returned "time". Parse failures are only printed, and
 * onRequestError and loadData do nothing.
 */
package com.zenbenix.dgo.act.mymoney;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeCallback extends RequestTask {

    private final String code;

    final PayMoneyActivity activity;

    SendCodeCallback(final PayMoneyActivity activity,
            final Context context, final String code) {
        super(context);
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onSuccessCode() {
        try {
            final JSONObject jresult = new JSONObject(result.responseData);

            final String amountStr = jresult.optString("code");

            activity.showQrCode(amountStr, code);

            // A missing "time" field gives 0, because optInt falls back to zero.
            activity.remainingSeconds = jresult.optInt("time");

            // Cancelling the old timer first means a repeated request does not leave two timers
            // ticking the same countdown.
            if (activity.countdownTimer != null) {
                activity.countdownTimer.cancel();
            }
            activity.countdownTimer = new Timer();
            activity.countdownTask = activity.new CountdownTask();
            activity.countdownTimer.schedule(activity.countdownTask, 1000, 1000);
        } catch (final JSONException e) {
            e.printStackTrace();
        } catch (final JsonSyntaxException e) {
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
