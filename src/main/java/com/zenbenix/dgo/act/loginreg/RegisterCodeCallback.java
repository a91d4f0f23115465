/*
 * Handles a successful code request on the register screen. It reads the countdown length, reveals
 * the code input and relabels the get-code button as the next step. It then restarts the
 * one-second countdown timer and hides the main and second-step layouts, after which
 * RegisterCountdownHandler decrements countdownSeconds on each tick.
 */
package com.zenbenix.dgo.act.loginreg;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCodeCallback extends RequestTask {
    final RegisterActivity activity;

    RegisterCodeCallback(RegisterActivity activity, Context contexts, View view) {
        super(contexts, view);
        this.activity = activity;
    }

    @Override
    public void onSuccessCode() {
        try {
            JSONObject jsonObject = new JSONObject(result.responseData);
            activity.countdownSeconds = jsonObject.optInt("time");
            activity.inputLayout.setVisibility(View.VISIBLE);
            activity.getCodeButton.setText("下一步");
            // Cancelling any earlier timer before replacing it keeps a previous countdown from
            // firing alongside the new one after a repeat request.
            if (activity.countdownTimer != null) {
                activity.countdownTimer.cancel();
            }
            activity.countdownTimer = new Timer();
            activity.countdownTask = activity.new CodeCountdownTask();
            activity.countdownTimer.schedule(activity.countdownTask, 1000, 1000);
            activity.mainLayout.setVisibility(View.GONE);
            activity.secondStepLayout.setVisibility(View.GONE);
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
