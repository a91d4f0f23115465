/*
 * Refreshes the birthday label from SharedPrefs.getEx06 after a settings request. On success the
 * response is parsed before the value is read.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class MyInfoRefreshTask extends RequestTask {


	final MyInfoActivity activity;

	MyInfoRefreshTask(final MyInfoActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onSuccessCode() {
		// 数据接受变化
		try {
			result.parseUserSettings(result.responseData, activity.mContext);
			activity.birthText.setText(SharedPrefs.getEx06());
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (JsonSyntaxException e2) {
			e2.printStackTrace();
		}
	}

	@Override
	public void onRequestError() {
		// No parsing happens here, so the label shows the last stored value.
		activity.birthText.setText(SharedPrefs.getEx06());
	}
}
