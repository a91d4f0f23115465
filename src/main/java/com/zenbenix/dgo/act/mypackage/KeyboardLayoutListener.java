/*
 * Global-layout listener that subtracts the watched view's height from its root view's height.
 * When the difference is at most 100 pixels, it resets the activity's comment box to reply mode 1,
 * with empty text and the 评论 hint.
 */
package com.zenbenix.dgo.act.mypackage;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  private final View rootView;

  final PackageSecretlyDetailActivity activity;

  KeyboardLayoutListener(PackageSecretlyDetailActivity activity, View rootView) {
    this.activity = activity;
    this.rootView = rootView;
  }

  @Override
  public void onGlobalLayout() {
    // 比较Activity根布局与当前布局的大小
    int heightDiff = rootView.getRootView().getHeight()
        - rootView.getHeight();
    if (heightDiff <= 100) {
      activity.replyMode = 1;
      activity.editText.clearText();
      activity.editText.setEditHint("评论");
    }
  }

}
