/*
 * Size listener for the root layout that calls hideInputPanel whenever the new height exceeds the
 * old one; shrinking or same-height changes do nothing.
 */
package com.zenbenix.dgo.act.mypackage;

import com.zenbenix.dgo.view.CustomRelativeLayout;

class SizeChangeListener implements CustomRelativeLayout.OnSizeChangedListener {

  final PackageSecretlyDetailActivity activity;

  SizeChangeListener(PackageSecretlyDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    if (oldh < h) {
      activity.hideInputPanel();
    }
  }
}
