package com.zenbenix.dgo.utils;

import android.content.Context;
import android.content.Intent;

import com.zenbenix.dgo.act.loginreg.LeadActivity;
import com.zenbenix.dgo.httputils.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

class SecretResponseHandler extends RequestTask {


	private final Context targetContext;
	private final RequestTask.Action secretCallback;

	SecretResponseHandler(Context context, RequestTask.Action callback, Context targetContext, RequestTask.Action secretCallback) {
		super(context, callback);
		this.targetContext = targetContext;
		this.secretCallback = secretCallback;
	}

	@Override
	public void onSuccessCode() {
		try {
			if(targetContext == null)
				return;

			JSONObject js = new JSONObject(ApiRequests.responseData);

			String secret = js.getString("secret");
			String expires_in = js.getString("expires_in");

			LogUtils.debug(AlarmUtil.LOG_TAG, AlarmUtil.LOG_TAG+"secret:***");
			LogUtils.debug(AlarmUtil.LOG_TAG, AlarmUtil.LOG_TAG+"expires_in:" + expires_in);

			SharedPrefs.saveString(PrefKeys.secret, secret);
			SharedPrefs.saveString(PrefKeys.expiresIn, expires_in);

			if(secretCallback != null)
				secretCallback.run();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	@Override
	public void loadData() {
		LogUtils.debug(AlarmUtil.LOG_TAG, AlarmUtil.LOG_TAG+"Start");
	}

	@Override
	public void onRequestError() {
		LogUtils.debug(AlarmUtil.LOG_TAG, AlarmUtil.LOG_TAG+ApiRequests.responseMessage);
		LogUtils.debug(AlarmUtil.LOG_TAG, AlarmUtil.LOG_TAG+"Failure");

		//清除登录信息
		SharedPrefs.saveInt(PrefKeys.isLogin, -1);
		SharedPrefs.saveString(PrefKeys.secret, "");
		SharedPrefs.saveInt(PrefKeys.ex07, -1);
		SharedPrefs.saveString(PrefKeys.userId, "");
		SharedPrefs.saveString(PrefKeys.password, "");

		Intent intent = new Intent(targetContext,
				LeadActivity.class);
		targetContext.startActivity(intent);
	}

}
