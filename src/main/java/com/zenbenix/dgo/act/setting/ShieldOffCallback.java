/*
 * Reply handler for switching the shield setting off in SetRootActivity. On success it sets the
 * shield ISH value to -1 and reapplies it to the screen. On error it toasts the server message.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.ToastUtils;

class ShieldOffCallback extends RequestTask {
	final ShieldSwitchListener listener;
	
	ShieldOffCallback(ShieldSwitchListener listener, Context context,
			View loadingView) {
		super(context, loadingView);
		this.listener = listener;
	}
	
	@Override
	public void onSuccessCode() {
		listener.activity.userDetail.getShield().setISH(-1);
		listener.activity.applyIshShield(-1);
	}

	@Override
	public void loadData() {
		
	}
	
	@Override
	public void onRequestError() {
		ToastUtils.showToast(result.message, listener.activity.mContext);
	}
	
}
