/*
 * Handles the password balance payment. On error it shows failure and cancels, and the cancel
 * still carries the id because order_id is untouched here. On success it clears order_id and the
 * typed password before showing success.
 */
package com.zenbenix.dgo.wxapi;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class PasswordPayCallback extends RequestTask {
	final WXPayEntryActivity activity;

	PasswordPayCallback(WXPayEntryActivity wxpayentryactivity, Context context) {
		super(context);
		activity = wxpayentryactivity;
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onRequestError() {
		activity.showPayFail();
		activity.canlePay();
	}

	@Override
	public void onSuccessCode() {
		activity.order_id = null;
		activity.edt_password.setText("");
		activity.showPaySuccess();
		try {
			// The response also goes to parseUserSettings; a parse error is only logged and does
			// not undo the success view.
			result.parseUserSettings(result.responseData, activity.mContext);
		} catch (JsonSyntaxException jsonsyntaxexception) {
			jsonsyntaxexception.printStackTrace();
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
	}
}
