/*
 * Asks the server whether a new phone number is free and, unless the reply says it is already
 * taken, opens the code-entry screen for that number. Only the success hook does any work here.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Context;
import android.content.Intent;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.ToastUtils;
import com.google.gson.JsonSyntaxException;

/**
 * 验证手机号是否存在
 * 
 */
class ChangePhoneCheckTask extends RequestTask {

	final ChangePhoneActivity activity;

	ChangePhoneCheckTask(	final ChangePhoneActivity activity,Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onSuccessCode() {
		try {
			ToastUtils.showToast(result.message+"", activity.mContext);
			// The server's message text decides the branch. Only the exact string for an already
			// existing number stops here, and any other message moves on.
			if (!result.message.equals("手机号码已存在")) {
				Intent intent = new Intent(activity,
						WriteVerificationCodeActivity.class);
				// The trimmed number travels under phoneIntent, which is the key SaveAccountTask
				// reads back to store the account.
				intent.putExtra("phoneIntent",activity.phoneEdit.getText().toString().trim());
				activity.startActivity(intent);
				activity.finish();
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestError() {
	}
}
