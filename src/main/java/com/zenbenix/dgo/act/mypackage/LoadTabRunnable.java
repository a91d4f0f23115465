package com.zenbenix.dgo.act.mypackage;

import com.zenbenix.dgo.config.AppConfig;

class LoadTabRunnable implements Runnable {

  final MyPackageTwoActivity activity;

  LoadTabRunnable(MyPackageTwoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Loads page 1 only for the current tab, only when its loader exists and its list is still
    // empty, so a filled tab is not fetched again. Tabs 0, 1 and 2 map to noUser, goOver and all.
    if (AppConfig.currentTab == 0 && activity.noUserFragment.loader != null && activity.noUserFragment.dataList.size() == 0) {
      activity.noUserFragment.loadPage(1, false);
    } else if (AppConfig.currentTab == 1 && activity.goOverFragment.loader != null && activity.goOverFragment.dataList.size() == 0) {
      activity.goOverFragment.loadPage(1, false);
    } else if (AppConfig.currentTab == 2 && activity.allFragment.loader != null && activity.allFragment.dataList.size() == 0) {
      activity.allFragment.loadPage(1, false);
    }
  }
}
