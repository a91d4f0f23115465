/*
 * Updates the visible resend countdown on the UI thread, one tick per MESSAGE_COUNT_DOWN message.
 */
package com.zenbenix.dgo.act.setting;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

	final WriteVerificationCodeActivity activity;

	CountdownHandler(WriteVerificationCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case WriteVerificationCodeActivity.MESSAGE_COUNT_DOWN:
			// The count is decremented before it is shown, so starting from 60 the first tick
			// reads 59s. When it reaches 0, the timer is cancelled and the retry label comes back.
			int second = --activity.countDownSeconds;
			if (second > 0) {
				activity.countDownView.setText(second + "s后重新获取");
			} else {
				activity.timer.cancel();
				activity.countDownView.setText("重新获取验证码");
			}
			break;
		}
	}
}
