/*
 * Drives VerificationPhoneActivity's resend countdown. Each MESSAGE_COUNT_DOWN tick lowers
 * countDownSeconds and shows it; at zero the handler cancels the timer, restores the resend text
 * and makes the resend view clickable again.
 */
package com.zenbenix.dgo.act.setting;

import android.os.Handler;
import android.os.Message;

/**
 * 倒计时处理
 * 
 * 
 */
class VerificationHandler  extends Handler
	{
    final VerificationPhoneActivity activity;
		VerificationHandler(VerificationPhoneActivity activity){
            this.activity = activity;
        }
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case VerificationPhoneActivity.MESSAGE_COUNT_DOWN:
				activity.countDownSeconds--;
				// Example: at 2, a tick gives 1 and shows "1秒"; the next tick gives 0, which stops
				// the timer instead of showing "0秒".
				if (activity.countDownSeconds > 0) {
					activity.reGetCodeView.setText(activity.countDownSeconds + "秒");

				} else {
					activity.timer.cancel();
					activity.reGetCodeView.setText("重新获取验证码");
					activity.reGetCheckView.setClickable(true);
				}
				break;

			default:
				break;
			}
		}
	}
