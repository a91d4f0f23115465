/*
 * Starts the next page when the list comes to rest at its end, and updates the header fade while
 * the top of the list is in view.
 */
package com.zenbenix.dgo.act;

import android.widget.AbsListView;

class MyPhotoScrollListener implements AbsListView.OnScrollListener {
  final MyPhotoActivity activity;

  MyPhotoScrollListener(MyPhotoActivity myPhotoActivity) {
    activity = myPhotoActivity;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // The next page needs the end reached, at least 5 items, and no load running.
    if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == activity.dyncAdapter.getCount() &&
        activity.dyncAdapter.getCount() >= 5 && !activity.isRefreshing) {
      // Set before autoLoadMore, so later idle events at the end cannot start a second load;
      // MyPhotoLoadTask clears it after a load-more succeeds.
      activity.isRefreshing = true;
      activity.refreshLayout.autoLoadMore();
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // The fade updates only while the first item is still visible.
    if (firstVisibleItem < 1) {
      activity.updateScrollAlpha();
    }
  }
}
