/*
 * Reply handler for ChangePayPassActivity. On success it shows the server message and closes the
 * screen. On a request error it empties the old, new and repeat password fields, so the user must
 * type all three again.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.ToastUtils;

class ChangePayPassCallback extends RequestTask {
	final ChangePayPassActivity activity;
	
	ChangePayPassCallback(ChangePayPassActivity activity, Context context,
			View loadingView) {
		super(context, loadingView);
		this.activity = activity;
	}
	
	@Override
	public void onSuccessCode() {
		ToastUtils.showToast(result.message + "", activity.mContext);
		activity.finish();
	}
	
	@Override
	public void loadData() {
		
		
	}
	
	@Override
	public void onRequestError() {
		//输入框清空
		activity.oldPassEdit.setText("");
		activity.newPassEdit.setText("");
		activity.repeatPassEdit.setText("");
	}
	
}
