/*
 * Handles the save-tags request from MyTagRegisterActivity. On success it stores the activity's
 * selectedCount as interest_count and closes the screen. onRequestError is empty.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.SharedPrefs;

class MyTagRegisterRequest extends RequestTask {
	final MyTagRegisterActivity activity;
	MyTagRegisterRequest(MyTagRegisterActivity activity,Context context, RequestTask.Callback callback,
			View loadingView){
		
		super(context,callback, loadingView);
		this.activity = activity;
	}
	@Override
	public void onSuccessCode() {
		SharedPrefs.saveInt("interest_count", activity.selectedCount);
		activity.finish();
	}
	
	@Override
	public void loadData() {
		
		
		
	}
	@Override
	public void onRequestError() {
		
		
	}
}
