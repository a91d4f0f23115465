/*
 * Scroll listener that acts only on reaching the bottom: the first time, it sets the activity's
 * isLoaded flag and calls loadComments. Later bottom hits do nothing while isLoaded stays true.
 * Every other callback is empty.
 */
package com.zenbenix.dgo.act.mypackage;

import android.widget.AbsListView;

import ixvitro.view.MyScrollView;

class ScrollStateListener implements MyScrollView.OnScrollListener {
  final PackageDetailActivity activity;

  ScrollStateListener(PackageDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollToTop() {
  }

  @Override
  public void onScroll() {
  }

  @Override
  public void onScrollToBottom() {
    if (!activity.isLoaded) {
      activity.isLoaded = true;
      activity.loadComments();
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
  }
}
