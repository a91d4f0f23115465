/*
 * Reply handler for setting the payment password. On success it toasts, saves is_pay_password as 1
 * and finishes. It differs from ResetPayPassCallback only in the toast text, and errors are
 * ignored.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.utils.ToastUtils;

class SetPayPassCallback extends RequestTask {
	final SettingPayPassActivity activity;
	
	SetPayPassCallback(SettingPayPassActivity activity,Context context,View loadingView){
		super(context,loadingView);
		this.activity = activity;
	}
	@Override
	public void onSuccessCode() {
		ToastUtils.showToast("设置支付密码成功", activity.mContext);
		SharedPrefs.saveInt("is_pay_password", 1);//保存已经设置支付密码
		activity.finish();
	}
	@Override
	public void loadData() {
		
	}
	@Override
	public void onRequestError() {
		
	}
	
}
