/*
 * Resets the photo activity's page counter to 1 and loads that page with the flag false, unlike
 * the next-page load.
 */
package com.zenbenix.dgo.act;

class FirstPageLoadRunnable implements Runnable {
  final PullRefreshListener outer;

  FirstPageLoadRunnable(PullRefreshListener pullRefreshListener) {
    outer = pullRefreshListener;
  }

  @Override
  public void run() {
    outer.activity.startPage = 1;
    outer.activity.loadDync(1, false);
  }
}
