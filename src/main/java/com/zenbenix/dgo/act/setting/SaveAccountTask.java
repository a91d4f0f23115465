/*
 * Finishes a phone number change. The number that ChangePhoneCheckTask passed in as phoneIntent is
 * stored under account, the server message is shown, and the code screen closes. Errors do
 * nothing.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.utils.ToastUtils;

/**
 * 保存账号
 * 
 */
class SaveAccountTask extends RequestTask {

	final WriteVerificationCodeActivity activity;

	SaveAccountTask(final WriteVerificationCodeActivity activity,Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onSuccessCode() {
		SharedPrefs.saveString("account", activity.getIntent()
				.getStringExtra("phoneIntent"));
		ToastUtils.showToast(result.message+"", activity.mContext);
		activity.finish();
	}

	@Override
	public void onRequestError() {
	}
}
