/*
 * Receives the sent-status broadcast for an invite SMS, shows a success or failure toast, and
 * reports the outcome to the callback of the InviteSender it was built with. It reports 1 for
 * success and -1 for each of the four handled SmsManager errors, together with the position extra
 * from the intent.
 */
package com.zenbenix.dgo.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SmsSendReceiver extends BroadcastReceiver {
	final InviteSender msgSender;

	SmsSendReceiver(InviteSender msgSender) {
		super();
		this.msgSender = msgSender;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String strResultMsg;

		switch (getResultCode()) {
			case Activity.RESULT_OK:
				strResultMsg = "发送成功";
				ToastUtils.showToast(strResultMsg, context);
				// position defaults to -1 when the broadcast intent carries no such extra.
				msgSender.callback.onInviteResult(1,intent
						.getIntExtra("position", -1));
				break;
			// Each failure case toasts, logs and reports -1 identically; only the matched error
			// code differs.
			case android.telephony.SmsManager.RESULT_ERROR_RADIO_OFF:
				strResultMsg = "发送失败";
				ToastUtils.showToast(strResultMsg, context);
				Logger2.debug("MsgHelper",intent
						.getIntExtra("position", -1)+"onReceive");
				msgSender.callback.onInviteResult(-1,intent
						.getIntExtra("position", -1));
				Logger2.debug("MsgHelper", "send fail");
				break;
			case android.telephony.SmsManager.RESULT_ERROR_NO_SERVICE:
				strResultMsg = "发送失败";
				ToastUtils.showToast(strResultMsg, context);
				Logger2.debug("MsgHelper",intent
						.getIntExtra("position", -1)+"onReceive");
				msgSender.callback.onInviteResult(-1,intent
						.getIntExtra("position", -1));
				Logger2.debug("MsgHelper", "send fail");
				break;
			case android.telephony.SmsManager.RESULT_ERROR_NULL_PDU:
				strResultMsg = "发送失败";
				ToastUtils.showToast(strResultMsg, context);
				Logger2.debug("MsgHelper",intent
						.getIntExtra("position", -1)+"onReceive");
				msgSender.callback.onInviteResult(-1,intent
						.getIntExtra("position", -1));
				Logger2.debug("MsgHelper", "send fail");
				break;
			case android.telephony.SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				strResultMsg = "发送失败";
				ToastUtils.showToast(strResultMsg, context);
				Logger2.debug("MsgHelper",intent
						.getIntExtra("position", -1)+"onReceive");
				msgSender.callback.onInviteResult(-1,intent
						.getIntExtra("position", -1));
				Logger2.debug("MsgHelper", "send fail");
				break;
			// Any other result code is ignored: no toast and no callback.
			default:
				break;
		}
	}
}
