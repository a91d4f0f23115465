package com.zenbenix.dgo.view;

import com.zenbenix.dgo.utils.ToastUtils;

import io.rong.imlib.RongIMClient;

class GiftSendCallback extends RongIMClient.SendMessageCallback {
	final SendPackageDialog.SendPackageTask task;

	GiftSendCallback(SendPackageDialog.SendPackageTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess(Integer arg0) {
		handleSuccess(arg0);

	}

	@Override
	public void onError(Integer arg0, RongIMClient.ErrorCode arg1) {

		// On failure, closes the dialog and shows a toast. Success does nothing.
		task.owner.dismiss();
		ToastUtils.showToast("赠送失败", task.owner.context);
	}

	public void handleSuccess(Integer arg0) {

	}
}
