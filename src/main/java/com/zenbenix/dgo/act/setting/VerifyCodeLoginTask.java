/*
 * Checks the entered verification code and, on success, opens the login password screen with the
 * phone and code. The submit view is disabled in loadData and re-enabled on both success and
 * error.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.mymoney.MyMoneyLoginPassActivity;
import com.zenbenix.dgo.httputils.RequestTask;

/**
 * 校验验证码
 * 
 */
class VerifyCodeLoginTask extends RequestTask {

	final VerificationPhoneActivity activity;

	VerifyCodeLoginTask(VerificationPhoneActivity activity, Context context,
			RequestTask.Callback callback, View retryView, String verificationCode) {
		super(context, callback, retryView);
		this.activity = activity;
		this.verificationCode = verificationCode;
	}

	/**
	 * The code the user entered, kept so it can be passed to the next screen.
	 */
	private final String verificationCode;

	@Override
	public void loadData() {
		activity.submitView.setClickable(false);
	}

	@Override
	public void onSuccessCode() {
		activity.submitView.setClickable(true);
		Intent intent = new Intent(activity.getApplicationContext(),
				MyMoneyLoginPassActivity.class);
		intent.putExtra("account", activity.phone);
		intent.putExtra("verification_code", verificationCode);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void onRequestError() {
		activity.submitView.setClickable(true);
	}
}
