package com.zenbenix.dgo.act.setting;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;

/**
 * Answer to cancelBill(7) sent when the back key leaves the pay-password setup. The reply is ignored.
 */
class PayPassExitHandler extends RequestTask {
	final SettingPayPassActivity activity;

	PayPassExitHandler(SettingPayPassActivity activity, Context context) {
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
