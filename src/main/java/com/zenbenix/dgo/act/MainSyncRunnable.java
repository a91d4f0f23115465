/*
 * Calls AlarmUtil.requestSecret with the main activity's context and null as its second argument,
 * and does nothing else.
 */
package com.zenbenix.dgo.act;

import com.zenbenix.dgo.utils.AlarmUtil;

class MainSyncRunnable implements Runnable {
  final MainActivity activity;

  MainSyncRunnable(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void run() {
    AlarmUtil.requestSecret(activity.context, null);
  }
}
