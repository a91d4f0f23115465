/*
 * Handles the result of sending the optional text note that goes with a package. On failure it
 * dismisses the owning dialog and shows a gift-failed toast; on success it calls handleSuccess.
 */
package com.zenbenix.dgo.view;

import com.zenbenix.dgo.utils.ToastUtils;

import io.rong.imlib.RongIMClient;

class GiftSendCallback extends RongIMClient.SendMessageCallback {
	final SendPackageDialog.SendPackageTask task;

	GiftSendCallback(SendPackageDialog.SendPackageTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess(Integer messageId) {
		handleSuccess(messageId);

	}

	@Override
	public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {

		task.owner.dismiss();
		ToastUtils.showToast("赠送失败", task.owner.context);
	}

	public void handleSuccess(Integer messageId) {

	}
}
