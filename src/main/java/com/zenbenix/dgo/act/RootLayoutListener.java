/*
 * On each global layout pass it hides the main screen's bottom bar when rootView is over 100 px
 * shorter than its root view, and shows it otherwise.
 */
package com.zenbenix.dgo.act;

import android.view.ViewTreeObserver;

import com.zenbenix.dgo.config.AppConfig;

class RootLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final MainActivity activity;

  RootLayoutListener(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void onGlobalLayout() {
    // Only tab 1 is handled; on other tabs the bar is left as it is.
    if (AppConfig.currentTab != 1) {
      return;
    }
    // For example, a root of 1920 and a view of 1100 leave a gap of 820, which is over 100, so the
    // bar is hidden.
    if (activity.rootView.getRootView().getHeight() - activity.rootView.getHeight() > 100) {
      activity.setBottomVisible(false);
    } else {
      activity.setBottomVisible(true);
    }
  }
}
