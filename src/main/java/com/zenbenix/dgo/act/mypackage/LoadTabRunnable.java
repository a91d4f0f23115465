package com.zenbenix.dgo.act.mypackage;

import com.zenbenix.dgo.config.AppConfig;

class LoadTabRunnable implements Runnable {

  final MyPackageTwoActivity activity;

  LoadTabRunnable(MyPackageTwoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Loads page 1 only for the current tab, only when its adapter exists and its list is still
    // empty, so a filled tab is not fetched again. Tabs 0, 1 and 2 map to noUser, goOver and all.
    if (AppConfig.packageTabIndex == 0 && activity.noUserFragment.adapter != null && activity.noUserFragment.packages.size() == 0) {
      activity.noUserFragment.loadPackages(1, false);
    } else if (AppConfig.packageTabIndex == 1 && activity.goOverFragment.adapter != null && activity.goOverFragment.packages.size() == 0) {
      activity.goOverFragment.loadPackages(1, false);
    } else if (AppConfig.packageTabIndex == 2 && activity.allFragment.adapter != null && activity.allFragment.packages.size() == 0) {
      activity.allFragment.loadPackages(1, false);
    }
  }
}
