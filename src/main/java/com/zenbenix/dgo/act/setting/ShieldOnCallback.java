/*
 * Reply handler for switching the shield setting on. On success it sets ISH to 1, deletes this
 * user's local DyncDatabase entries and reapplies the shield to the screen. On error it toasts the
 * server message.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.database.DyncDatabase;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.ToastUtils;

class ShieldOnCallback extends RequestTask {
	final ShieldSwitchListener listener;
	
	ShieldOnCallback(ShieldSwitchListener listener, Context context,
			View loadingView) {
		super(context, loadingView);
		this.listener = listener;
	}
	
	@Override
	public void onSuccessCode() {
		listener.activity.userDetail.getShield().setISH(1);
		// 清除朋友圈里此人的信息
		DyncDatabase.deleteByUser(listener.activity.userDetail.get_id());
		// The screen is updated only after the local entries are deleted.
		listener.activity.applyIshShield(1);
	}

	@Override
	public void loadData() {
		
	}
	@Override
	public void onRequestError() {
		ToastUtils.showToast(result.message, listener.activity.mContext);
	}
	
}
