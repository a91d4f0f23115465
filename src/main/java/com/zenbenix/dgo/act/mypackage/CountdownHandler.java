/*
 * Main-thread handler that, for each MSG_REFRESH message, calls tick on the activity's
 * remainingTime with its current seconds minus one; other message codes are ignored.
 */
package com.zenbenix.dgo.act.mypackage;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
  final MyPackageDetailActivity activity;

  CountdownHandler(MyPackageDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case MyPackageDetailActivity.MSG_REFRESH:
        this.activity.remainingTime.tick(this.activity.remainingTime.seconds - 1);
        break;
      default:
        break;
    }
  }
}
