package com.zenbenix.dgo.act.mymoney;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;

/**
 * Answer to cancelBill(12) sent when the back key leaves the login-password step. The reply is ignored.
 */
class LoginPassKeyCancelCallback extends RequestTask {
	final MyMoneyLoginPassActivity activity;

	LoginPassKeyCancelCallback(MyMoneyLoginPassActivity activity, Context context) {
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
