/*
 * Handles the cancel-order response: only success clears order_id, so after a failed cancel the
 * activity still holds the id and onResume may still query it.
 */
package com.zenbenix.dgo.wxapi;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;

class CancelOrderCallback extends RequestTask {
	final WXPayEntryActivity activity;

	CancelOrderCallback(WXPayEntryActivity wxpayentryactivity, Context context) {
		super(context);
		activity = wxpayentryactivity;
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onRequestError() {
	}

	@Override
	public void onSuccessCode() {
		activity.order_id = null;
	}
}
