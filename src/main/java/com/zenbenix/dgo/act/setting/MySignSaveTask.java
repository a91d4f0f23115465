/*
 * Stores the saved signature and closes the editor. The response body is read as a JSON object,
 * its ex_04 field is written to SharedPrefs, and RESULT_OK is returned to the calling screen.
 */
package com.zenbenix.dgo.act.setting;

import android.app.Activity;
import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

// 保存我的签名
class MySignSaveTask extends RequestTask {

	final MySignActivity activity;

	MySignSaveTask(final MySignActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onSuccessCode() {
		try {
			// If the body is not valid JSON, the exception is caught before setResult, so the
			// editor stays open and nothing is stored.
			JSONObject object = new JSONObject(result.responseData);
			SharedPrefs.saveString("ex_04", object.optString("ex_04"));
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (JsonSyntaxException e2) {
			e2.printStackTrace();
		}
	}

	@Override
	public void onRequestError() {
	}
}
