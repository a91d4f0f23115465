/*
 * Advances the find-password countdown one second per MSG_COUNTDOWN message. At zero it stops the
 * timer and makes the label and get-code button clickable again.
 */
package com.zenbenix.dgo.act.loginreg;

import android.os.Handler;
import android.os.Message;

class FindPasswordCountdownHandler extends Handler {
    final FindPasswordActivity activity;

    FindPasswordCountdownHandler(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case FindPasswordActivity.MSG_COUNTDOWN:
                --activity.countdownSeconds;
                // Starting from 60, the first message shows 59秒, and the message that takes it
                // from 1 to 0 ends the countdown.
                if (activity.countdownSeconds > 0) {
                    activity.countdownText.setText(activity.countdownSeconds + "秒");
                } else {
                    activity.countdownTimer.cancel();
                    activity.countdownText.setText("重新获取验证码");
                    activity.countdownText.setClickable(true);
                    activity.getCodeButton.setClickable(true);
                }
                break;
        }
    }
}
