/*
 * Handles the result of sending a package message privately. Success opens
 * MyPackageSendStatusActivity with the package id under user_bonus_id and then finishes the host;
 * failure only shows a gift-failed toast.
 */
package com.zenbenix.dgo.view;

import android.content.Intent;
import android.os.Bundle;

import com.zenbenix.dgo.act.mypackage.MyPackageDetailActivity;
import com.zenbenix.dgo.act.mypackage.MyPackageSendStatusActivity;
import com.zenbenix.dgo.utils.ToastUtils;

import io.rong.imlib.RongIMClient;

class SendStatusCallback extends RongIMClient.SendMessageCallback {

	final SendPackageDialog.SendPackageTask task;

	SendStatusCallback(SendPackageDialog.SendPackageTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess(Integer messageId) {
		openSendStatus(messageId);
	}

	@Override
	public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
		ToastUtils.showToast("赠送失败", task.owner.context);
	}

	public void openSendStatus(Integer messageId) {

		// The host context must be a MyPackageDetailActivity, because it is cast to one and
		// finished after the new screen starts.
		Intent intent = new Intent(task.owner.context,
				MyPackageSendStatusActivity.class);
		Bundle b = new Bundle();
		b.putString("user_bonus_id", task.owner.packageData.get_id());
		intent.putExtras(b);
		task.owner.context.startActivity(intent);

		((MyPackageDetailActivity) task.owner.context).finish();
	}
}
