/*
 * Sends invitation text messages and reports each outcome through the callback field, matched by
 * the list position given to sendInvite. sendInvite tags its sent-status broadcast with that
 * position, and the receiver added by register listens for that action. At most one receiver
 * exists between register and unregister.
 */
package com.zenbenix.dgo.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

/**
 * 短信邀请：发出短信，并把每条的发送结果按列表位置交给 callback。
 * register 后才收得到结果，unregister 与之成对。
 */
public class InviteSender {
	static final String SENT_ACTION = "com.zenbenix.dgo.SMS_SENT";

	public Callback callback;
	private SmsSendReceiver receiver;

	public interface Callback {
		/**
		 * @param error_code 1 发送成功，-1 发送失败
		 * @param position   发送时传入的列表位置
		 */
		void onInviteResult(int error_code, int position);
	}

	public void register(Context context) {
		// The null check keeps a repeated register call from adding a second receiver.
		if (receiver == null) {
			receiver = new SmsSendReceiver(this);
			context.registerReceiver(receiver, new IntentFilter(SENT_ACTION));
		}
	}

	public void unregister(Context context) {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	public void sendInvite(Context context, String phone, String text, int position) {
		Intent sent = new Intent(SENT_ACTION);
		// Restricting the intent to this package keeps the status broadcast inside the app.
		sent.setPackage(context.getPackageName());
		sent.putExtra("position", position);
		// The position doubles as the request code, so each list row gets its own PendingIntent;
		// FLAG_UPDATE_CURRENT replaces the extras of an existing one with that code.
		PendingIntent sentIntent = PendingIntent.getBroadcast(context, position, sent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		SmsManager sms = SmsManager.getDefault();
		// Long text is split into parts that all share sentIntent, so one invite can raise several
		// status broadcasts.
		for (String part : sms.divideMessage(text)) {
			sms.sendTextMessage(phone, null, part, sentIntent, null);
		}
	}
}
