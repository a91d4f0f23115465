/*
 * Main-thread handler that, on each MSG_REFRESH_TIME message, calls tick on
 * PackageDetailActivity's countdown with its current seconds minus one; other codes are ignored.
 */
package com.zenbenix.dgo.act.mypackage;

import android.os.Handler;
import android.os.Message;

class PackageDetailCountdownHandler extends Handler {
  final PackageDetailActivity activity;

  PackageDetailCountdownHandler(PackageDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case PackageDetailActivity.MSG_REFRESH_TIME:
        activity.countdown.tick(activity.countdown.seconds - 1);
        break;
    }
  }

}
