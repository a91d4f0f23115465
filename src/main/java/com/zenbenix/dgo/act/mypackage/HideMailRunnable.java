/*
 * Runnable that hides the activity's mail detail view; hideInputPanel posts it with a 500 ms
 * delay.
 */
package com.zenbenix.dgo.act.mypackage;

import android.view.View;

class HideMailRunnable implements Runnable {
  final PackageSecretlyDetailActivity activity;

  HideMailRunnable(PackageSecretlyDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.mailDetailView.setVisibility(View.GONE);
  }
}
