/*
 * Neither pull action loads anything itself. Each one posts a runnable to a new Handler on the
 * current thread's looper, so the load runs after the layout's callback has returned.
 */
package com.zenbenix.dgo.act;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.zenbenix.pulllistview.PullToRefreshLayout;

/**
 * Pull listener: onRefresh restarts from the first page, onLoadMore loads the next one.
 */
class PullRefreshListener implements PullToRefreshLayout.OnRefreshListener {
  final MyPhotoActivity activity;

  PullRefreshListener(MyPhotoActivity myPhotoActivity) {
    activity = myPhotoActivity;
  }

  @SuppressLint({"HandlerLeak"})
  @Override
  public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
    // The refresh indicator is closed before the reload is even posted, so it does not wait for
    // the network.
    activity.refreshLayout.refreshFinish(0);
    new Handler().post(new FirstPageLoadRunnable(this));
  }

  @SuppressLint({"HandlerLeak"})
  @Override
  public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    new Handler().post(new NextPageLoadRunnable(this));
  }
}
