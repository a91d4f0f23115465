/*
 * On each WHAT_COUNTDOWN_TICK message, decrements the register countdown and shows the remaining
 * seconds on the resend button, keeping it unclickable. At zero it stops the timer and restores a
 * clickable resend label.
 */
package com.zenbenix.dgo.act.loginreg;

import android.os.Handler;
import android.os.Message;

class RegisterCountdownHandler extends Handler {
    final RegisterActivity activity;

    RegisterCountdownHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case RegisterActivity.WHAT_COUNTDOWN_TICK:
                --activity.countdownSeconds;
                // Starting from 2, the next tick shows 1秒, and the tick after that stops the
                // countdown.
                if (activity.countdownSeconds > 0) {
                    activity.resendButton.setText(activity.countdownSeconds + "秒");
                    activity.resendButton.setClickable(false);
                } else {
                    activity.countdownTimer.cancel();
                    activity.resendButton.setText("重新获取验证码");
                    activity.resendButton.setClickable(true);
                }
                break;
        }
    }
}
