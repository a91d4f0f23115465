/*
 * Shows the refreshing icon, advances the photo activity's page counter by one and loads that page
 * with the flag true; for example, page 2 becomes a load of page 3.
 */
package com.zenbenix.dgo.act;

import android.view.View;

class NextPageLoadRunnable implements Runnable {
  final PullRefreshListener outer;

  NextPageLoadRunnable(PullRefreshListener pullRefreshListener) {
    outer = pullRefreshListener;
  }

  @Override
  public void run() {
    outer.activity.refreshingIcon.setVisibility(View.VISIBLE);
    outer.activity.startPage = outer.activity.startPage + 1;
    outer.activity.loadDync(outer.activity.startPage, true);
  }
}
