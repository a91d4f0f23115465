package com.zenbenix.dgo.view;

import android.app.Activity;

import com.zenbenix.dgo.base.ActivityStack;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.utils.ToastUtils;

import io.rong.imlib.RongIMClient;

/**
 * Success sets packageSent to 1 and finishes through ActivityStack. Failure shows a toast and
 * finishes the dialog's host, which must be an Activity.
 */
class RedPacketSendCallback extends RongIMClient.SendMessageCallback {
	final SendPackageDialog.SendPackageTask task;

	RedPacketSendCallback(SendPackageDialog.SendPackageTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess(Integer messageId) {
		handleSuccess(messageId);
	}

	@Override
	public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
		ToastUtils.showToast("发送失败", task.owner.context);
		((Activity) task.owner.context).finish();
	}

	public void handleSuccess(Integer messageId) {
		AppConfig.packageSent = 1;
		ActivityStack.getInstance().finishActivity();
	}
}
