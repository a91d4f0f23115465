package com.zenbenix.dgo.act.setting;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;

/**
 * Answer to cancelShield. The entry has already left the grid; a refusal is shown by RequestTask's own message toast.
 */
class CancelShieldTask extends RequestTask {
	final MeNoseeDynamic.NoseeAdapter adapter;

	CancelShieldTask(MeNoseeDynamic.NoseeAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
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
