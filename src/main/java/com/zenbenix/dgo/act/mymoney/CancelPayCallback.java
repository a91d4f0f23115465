package com.zenbenix.dgo.act.mymoney;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;

/**
 * Answer to cancelBill(15) sent when the payment QR dialog is cancelled. The reply is ignored.
 */
class CancelPayCallback extends RequestTask {
	final PayCancelListener listener;

	CancelPayCallback(PayCancelListener listener, Context context) {
		super(context);
		this.listener = listener;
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
