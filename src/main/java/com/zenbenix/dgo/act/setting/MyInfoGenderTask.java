/*
 * Refreshes the gender label after an update request. On success the response is parsed first and
 * the label is then taken from SharedPrefs. On error the label falls back to whatever is already
 * stored there.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class MyInfoGenderTask extends RequestTask {

	final MyInfoActivity activity;

	MyInfoGenderTask(final MyInfoActivity activity, Context context) {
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
			// Only 1 shows the male label; -1, 0 or any other value shows the female label.
			if (SharedPrefs.getSex() == 1) {
				activity.sexText.setText("男");
			} else {
				activity.sexText.setText("女");
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (JsonSyntaxException e2) {
			e2.printStackTrace();
		}
	}

	@Override
	public void onRequestError() {
		if (SharedPrefs.getSex() == 1) {
			activity.sexText.setText("男");
		} else {
			activity.sexText.setText("女");
		}
	}
}
