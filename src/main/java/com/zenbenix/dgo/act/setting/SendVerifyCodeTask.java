/*
 * Handles the reply to a send-code request on the phone verification screen. It reveals the code
 * input, relabels the submit button and starts a countdown from the server's time value. The
 * resend view is left unclickable while the new timer runs.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.ToastUtils;
import com.google.gson.JsonSyntaxException;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送验证码
 * 
 */
class SendVerifyCodeTask extends RequestTask {

	final VerificationPhoneActivity activity;

	SendVerifyCodeTask(final VerificationPhoneActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onSuccessCode() {
		try {
			JSONObject object = new JSONObject(result.responseData);
			activity.countDownSeconds = object.optInt("time");
			activity.checkView.setVisibility(View.VISIBLE);
			activity.submitView.setText("下一步");
			activity.reGetCheckView.setClickable(true);
			// Any earlier timer is cancelled before it is replaced, so repeated sends never leave
			// two timers ticking.
			if (activity.timer != null) {
				activity.timer.cancel();
			}
			activity.timer = new Timer();
			activity.timerTask = activity.new VerificationCountDownTask();
			activity.reGetCheckView.setClickable(false);
			activity.timer.schedule(activity.timerTask, 1000, 1000);
			// The concatenation turns a null message into the text null.
			ToastUtils.showToast(result.message+"", activity.mContext);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestError() {
	}
}
