/*
 * Handles the phone-check request for CheckPhoneActivity. On success it disables the submit view,
 * parses user settings from the response and asks AlarmUtil for a secret, continuing in
 * FinishInfoCallback. On error it shows the server message.
 */
package com.zenbenix.dgo.act.loginreg;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.AlarmUtil;
import com.zenbenix.dgo.utils.ToastUtils;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class PhoneCheckCallback extends RequestTask {

	final CheckPhoneActivity activity;

	PhoneCheckCallback(CheckPhoneActivity activity,Context context, View button) {
		super(context, button);
		this.activity = activity;
	}

	@Override
	public void onSuccessCode() {
		activity.submitView.setClickable(false);		
		// A parse failure is only printed, and requestSecret is then never reached.
		try {
			result.parseUserSettings(result.responseData, activity.mContext);
			AlarmUtil.requestSecret(activity.mContext,new FinishInfoCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onRequestError() {
		ToastUtils.showToast(result.message+"",activity.mContext);
	}

}
