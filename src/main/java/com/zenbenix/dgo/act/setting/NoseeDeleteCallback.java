package com.zenbenix.dgo.act.setting;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;

/**
 * Answer to deleteShield. The entry has already left the grid; a refusal is shown by RequestTask's own message toast.
 */
class NoseeDeleteCallback extends RequestTask {
	final HimNoseeDynamic.NoseeAdapter adapter;

	NoseeDeleteCallback(HimNoseeDynamic.NoseeAdapter adapter, Context context) {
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
