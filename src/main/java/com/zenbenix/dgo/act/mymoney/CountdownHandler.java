/*
 * Counts down the payment screen's seconds on the main thread. Each MSG_COUNTDOWN message
 * decrements PayMoneyActivity.remainingSeconds. Once the count is zero or below, the timer is
 * cancelled and submitPayment runs. For example, starting from 3, the third message reaches 0 and
 * submits.
 */
package com.zenbenix.dgo.act.mymoney;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final PayMoneyActivity activity;

    CountdownHandler(PayMoneyActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case PayMoneyActivity.MSG_COUNTDOWN:
                this.activity.remainingSeconds--;
                if (this.activity.remainingSeconds > 0) {
                    break;
                }
                this.activity.countdownTimer.cancel();
                this.activity.submitPayment();
                break;
        }
    }
}
