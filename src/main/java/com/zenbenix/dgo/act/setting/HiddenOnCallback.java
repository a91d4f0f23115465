/*
 * Reply handler for switching the hide setting on. On success it sets the shield HSI value to 1 in
 * the user detail and reapplies it to the screen. Errors are ignored.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;

class HiddenOnCallback extends RequestTask {
	final HiddenSwitchListener listener;
	
	HiddenOnCallback(HiddenSwitchListener listener,Context context,
			View loadingView) {
		super(context, loadingView);
		this.listener = listener;
	}
	
	@Override
	public void onSuccessCode() {
		listener.activity.userDetail.getShield().setHSI(1);
		listener.activity.applyHsiShield(1);
	}
	
	@Override
	public void loadData() {
		
	}
	@Override
	public void onRequestError() {
		
	}
}
