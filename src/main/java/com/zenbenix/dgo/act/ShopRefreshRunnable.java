/*
 * Refreshes the mine fragment's user info only while tab 4 is current; on any other tab the run
 * does nothing.
 */
package com.zenbenix.dgo.act;

import com.zenbenix.dgo.config.AppConfig;

class ShopRefreshRunnable implements Runnable {
  final MainActivity activity;

  ShopRefreshRunnable(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void run() {
    if (AppConfig.currentTab == 4) {
      activity.mineFragment.refreshUserInfo();
    }
  }
}
