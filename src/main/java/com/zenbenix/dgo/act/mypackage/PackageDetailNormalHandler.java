/*
 * Drives the countdown on PackageDetailNormalActivity from messages posted to this Handler.
 * Messages with other codes are ignored.
 */
package com.zenbenix.dgo.act.mypackage;

import android.os.Handler;
import android.os.Message;

class PackageDetailNormalHandler extends Handler {

    final PackageDetailNormalActivity activity;

    PackageDetailNormalHandler(PackageDetailNormalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case PackageDetailNormalActivity.MSG_REFRESH_COUNTDOWN:
                // Each tick passes one second less than the current value, for example 30 becomes
                // tick(29).
                activity.countdown.tick(activity.countdown.seconds - 1);
                break;
        }
    }

}
