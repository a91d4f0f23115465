package com.zenbenix.dgo.act.mymoney;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;

/**
 * Answer to cancelBill(16) sent when the back key leaves the pay screen. The reply is ignored.
 */
class PayMoneyKeyCancelCallback extends RequestTask {
	final PayMoneyActivity activity;

	PayMoneyKeyCancelCallback(PayMoneyActivity activity, Context context) {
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
