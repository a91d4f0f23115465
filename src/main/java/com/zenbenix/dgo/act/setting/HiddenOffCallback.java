/*
 * Reply handler for switching the hide setting off in SetRootActivity. On success it sets the
 * user's shield HSI value to -1 and reapplies it to the screen. On error it toasts the server
 * message.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.ToastUtils;

class HiddenOffCallback extends RequestTask {
	final HiddenSwitchListener listener;
	
	HiddenOffCallback(HiddenSwitchListener listener,Context context,
			View loadingView) {
		super(context, loadingView);
		this.listener = listener;
	}
	
	@Override
	public void onSuccessCode() {
		listener.activity.userDetail.getShield().setHSI(-1);
		listener.activity.applyHsiShield(-1);
	}
	
	@Override
	public void loadData() {
		
	}
	@Override
	public void onRequestError() {
		ToastUtils.showToast(result.message, listener.activity.mContext);
	}
}
