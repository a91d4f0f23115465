/*
 * Handles the reply to ChangePassActivity's password change. On success it logs the raw response,
 * stores the user settings parsed from it, shows the server message and closes the screen.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.ToastUtils;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class ChangePassCallback  extends RequestTask {
	final ChangePassActivity activity;
	ChangePassCallback(ChangePassActivity activity,Context context){
		super(context);
		this.activity = activity;
	}
	@Override
	public void onSuccessCode() {
		Logger2.debug(activity.Tag, activity.Tag + result.responseData);
		// Both JSON parse failures still finish the activity, so the screen closes either way;
		// only the toast is skipped when parsing throws.
		try {
			result.parseUserSettings(result.responseData,activity.mContext);
			// Appending "" turns a null message into the text "null" rather than passing null to
			// the toast.
			ToastUtils.showToast(result.message + "", activity.mContext);
			activity.finish();
		} catch (JSONException e) {
			activity.finish();
			e.printStackTrace();
		} catch (JsonSyntaxException e) {
			activity.finish();
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void loadData() {
		
		
	}
	@Override
	public void onRequestError() {
		
		
	}
	
}
