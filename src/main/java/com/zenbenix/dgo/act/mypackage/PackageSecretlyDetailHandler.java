/*
 * Advances the countdown of PackageSecretlyDetailActivity when a MSG_COUNTDOWN message arrives.
 * Other message codes are ignored.
 */
package com.zenbenix.dgo.act.mypackage;

import android.os.Handler;
import android.os.Message;

class PackageSecretlyDetailHandler extends Handler {

    final PackageSecretlyDetailActivity activity;

    PackageSecretlyDetailHandler(PackageSecretlyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case PackageSecretlyDetailActivity.MSG_COUNTDOWN:
                // Each message passes one second less than remainingSeconds, for example 10
                // becomes tick(9).
                activity.countdownState.tick(activity.countdownState.remainingSeconds - 1);
                break;
        }
    }

}
