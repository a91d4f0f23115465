/*
 * Reports the paid-status check started in onResume: success clears order_id so the check does not
 * repeat on the next resume, while a request error shows the failure panel and keeps the id.
 */
package com.zenbenix.dgo.wxapi;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;

class OrderQueryCallback extends RequestTask {
	final WXPayEntryActivity activity;

	OrderQueryCallback(WXPayEntryActivity wxpayentryactivity, Context context) {
		super(context);
		activity = wxpayentryactivity;
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onRequestError() {
		activity.showPayFail();
	}

	@Override
	public void onSuccessCode() {
		activity.order_id = null;
		activity.showPaySuccess();
	}
}
