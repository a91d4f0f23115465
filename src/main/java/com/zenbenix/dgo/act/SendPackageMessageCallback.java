package com.zenbenix.dgo.act;

import com.zenbenix.dgo.utils.ToastUtils;

import io.rong.imlib.RongIMClient;

/**
 * Closes SendPackageActivity once the messaging SDK reports the send result. Success goes through
 * onSendDone, which finishes; an error shows a failure toast first and then finishes. The success
 * value is cast to Integer, so any other type throws.
 */
class SendPackageMessageCallback extends RongIMClient.SendMessageCallback {
    final SendPackageActivity.SendRedPackageTask owner;

    SendPackageMessageCallback(SendPackageActivity.SendRedPackageTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        onSendDone((Integer) result);
    }

    @Override
    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
        ToastUtils.showToast("发送失败", this.owner.activity.mContext);
        this.owner.activity.finish();
    }

    public void onSendDone(Integer messageId) {
        this.owner.activity.finish();
    }
}
