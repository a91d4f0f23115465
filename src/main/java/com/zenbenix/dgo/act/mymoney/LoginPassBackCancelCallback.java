package com.zenbenix.dgo.act.mymoney;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;

/**
 * Answer to cancelBill(12) sent when the back view leaves the login-password step. The reply is ignored.
 */
class LoginPassBackCancelCallback extends RequestTask {
	final MyMoneyLoginPassActivity activity;

	LoginPassBackCancelCallback(MyMoneyLoginPassActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessCode() {
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onRequestError() {
	}
}
