/*
 * Main-thread handler that, for each MSG_TICK message, calls tick on MyPackageSendStatusActivity's
 * countdown with its current seconds minus one; other message codes are ignored.
 */
package com.zenbenix.dgo.act.mypackage;

import android.os.Handler;
import android.os.Message;

class SendStatusCountdownHandler extends Handler {
  final MyPackageSendStatusActivity activity;

  SendStatusCountdownHandler(MyPackageSendStatusActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case MyPackageSendStatusActivity.MSG_TICK:
        this.activity.countdown.tick(this.activity.countdown.seconds - 1);
        break;
      default:
        break;
    }
  }
}
