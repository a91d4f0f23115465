/*
 * Handles the server reply to the secret request made by AlarmUtil.requestSecret. A reply that
 * parses stores the secret and its expiry, then runs the stored callback. A reply missing either
 * field, or a request error, clears the saved login details and opens LeadActivity in a new task.
 */
package com.zenbenix.dgo.utils;

import android.content.Context;
import android.content.Intent;

import com.zenbenix.dgo.act.loginreg.LeadActivity;
import com.zenbenix.dgo.httputils.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

class SecretResponseHandler extends RequestTask {


	private final Context targetContext;
	private final RequestTask.Callback secretCallback;

	SecretResponseHandler(Context context, RequestTask.Callback callback, Context targetContext, RequestTask.Callback secretCallback) {
		super(context, callback);
		this.targetContext = targetContext;
		this.secretCallback = secretCallback;
	}

	@Override
	public void onSuccessCode() {
		try {
			// With no target context nothing is stored and the callback does not run.
			if(targetContext == null)
				return;

			JSONObject js = new JSONObject(result.responseData);

			// getString throws JSONException when a key is absent, which sends control to
			// onRequestError below.
			String secret = js.getString("secret");
			String expires_in = js.getString("expires_in");

			Logger2.debug(AlarmUtil.LOG_TAG, AlarmUtil.LOG_TAG+"secret:***");
			Logger2.debug(AlarmUtil.LOG_TAG, AlarmUtil.LOG_TAG+"expires_in:" + expires_in);

			SharedPrefs.saveString(PrefKeys.secret, secret);
			SharedPrefs.saveString(PrefKeys.expiresIn, expires_in);

			if(secretCallback != null)
				secretCallback.run();
		} catch (JSONException e) {
			e.printStackTrace();
			onRequestError();
		}

	}
	@Override
	public void loadData() {
		Logger2.debug(AlarmUtil.LOG_TAG, AlarmUtil.LOG_TAG+"Start");
	}

	@Override
	public void onRequestError() {
		Logger2.debug(AlarmUtil.LOG_TAG, AlarmUtil.LOG_TAG+result.message);
		Logger2.debug(AlarmUtil.LOG_TAG, AlarmUtil.LOG_TAG+"Failure");

		//清除登录信息
		SharedPrefs.saveInt(PrefKeys.isLogin, -1);
		SharedPrefs.saveString(PrefKeys.secret, "");
		SharedPrefs.saveInt(PrefKeys.ex07, -1);
		SharedPrefs.saveString(PrefKeys.userId, "");
		SharedPrefs.saveString(PrefKeys.password, "");

		Intent intent = new Intent(targetContext,
				LeadActivity.class);
		// Android requires NEW_TASK when starting an activity from a context that is not an
		// Activity, and targetContext is only typed as Context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		targetContext.startActivity(intent);
	}

}
