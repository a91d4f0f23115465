package com.zenbenix.dgo.act.mymoney;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;

/**
 * Answer to cancelBill(8) sent when the close view hides the password panel. The reply is ignored.
 */
class CloseInputCancelCallback extends RequestTask {
	final MyMoneyActivity activity;

	CloseInputCancelCallback(MyMoneyActivity activity, Context context) {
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
