/*
 * Refreshes the shown balance: on success it stores the response's "balance" field in SharedPrefs
 * and then reads it back into txt_balance. Errors change nothing, so the cached value set in
 * initOther stays on screen.
 */
package com.zenbenix.dgo.wxapi;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

class BalanceQueryCallback extends RequestTask {
	final WXPayEntryActivity activity;

	BalanceQueryCallback(WXPayEntryActivity wxpayentryactivity, Context context) {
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
		try {
			JSONObject jsonobject = new JSONObject(result.responseData);
			// optString gives "" when the field is missing, and that empty value then overwrites
			// the saved balance.
			SharedPrefs.saveString("balance",jsonobject.optString("balance"));

			activity.txt_balance.setText(SharedPrefs.getBalance());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}
}
