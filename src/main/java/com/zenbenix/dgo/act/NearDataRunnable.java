/*
 * Acts only while tab 0 is current. If nearby members are already loaded and no forced refresh is
 * set, it requests their details. Otherwise it shows a wait dialog and loads page 1 for the
 * fragment's current type.
 */
package com.zenbenix.dgo.act;

import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.view.WaitDialog;

class NearDataRunnable implements Runnable {
  final MainActivity activity;

  NearDataRunnable(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void run() {
    if (AppConfig.currentTab != 0) {
      return;
    }
    if (activity.memberFragment.memberData.getNearDatas().size() != 0 && !AppConfig.forceRefresh) {
      activity.memberFragment.requestNearDetails();
      return;
    }
    WaitDialog.show(activity);
    activity.memberFragment.loadNears(1, false, activity.memberFragment.getType());
  }
}
