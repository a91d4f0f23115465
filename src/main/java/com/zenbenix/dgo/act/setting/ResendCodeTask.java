/*
 * Requests a new verification code and restarts the countdown from the seconds the server returns.
 * loadData makes the countdown label unclickable, and an error makes it clickable again. On
 * success a new Timer runs CountDownTask.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.ToastUtils;
import com.google.gson.JsonSyntaxException;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重发验证码
 * 
 */
class ResendCodeTask extends RequestTask {

	final WriteVerificationCodeActivity activity;

	ResendCodeTask(final WriteVerificationCodeActivity activity,Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void loadData() {
		activity.countDownView.setClickable(false);
	}

	@Override
	public void onSuccessCode() {
		try {
			JSONObject object = new JSONObject(result.responseData);
			// optInt gives 0 when time is missing or not a number.
			activity.countDownSeconds = object.optInt("time");
			activity.countDownView.setClickable(true);
			activity.timer = new Timer();
			activity.timerTask = activity.new CountDownTask();
			activity.countDownView.setClickable(false);
			// The first run comes after one second, and later runs follow every 1000 ms.
			activity.timer.schedule(activity.timerTask, 1000, 1000);
			ToastUtils.showToast(result.message+"", activity.mContext);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestError() {
		activity.countDownView.setClickable(true);
	}
}
