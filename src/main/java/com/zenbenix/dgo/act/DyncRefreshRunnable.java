/*
 * Acts only while tab 2 is current. It either rebuilds the find fragment from dynamics already
 * loaded, or shows a wait dialog and loads them again. It then may show the bonus rain dialog for
 * the dynamics trigger.
 */
package com.zenbenix.dgo.act;

import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.utils.TriggerType;
import com.zenbenix.dgo.view.BonusRainDialog;
import com.zenbenix.dgo.view.WaitDialog;

class DyncRefreshRunnable implements Runnable {
  final MainActivity activity;

  DyncRefreshRunnable(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void run() {
    if (AppConfig.currentTab != 2) {
      return;
    }
    // The rebuild needs both the flag and a non-empty list. With the flag set but no data, it
    // takes the network path and the flag stays set.
    if (AppConfig.refreshDync && activity.findFragment.data.getDync().size() != 0) {
      AppConfig.refreshDync = false;
      activity.findFragment.initAll();
    } else {
      WaitDialog.show(activity);
      activity.findFragment.loadDynamics(false);
    }
    BonusRainDialog.tryShow(TriggerType.DYNC, activity);
  }
}
