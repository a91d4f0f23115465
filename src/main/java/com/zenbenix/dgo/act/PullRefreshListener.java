package com.zenbenix.dgo.act;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.zenbenix.pulllistview.PullToRefreshLayout;

/**
 * Pull listener: a() restarts from the first page, b() loads the next one.
 */
class PullRefreshListener implements PullToRefreshLayout.c {
  final MyPhotoActivity activity;

  PullRefreshListener(MyPhotoActivity myPhotoActivity) {
    activity = myPhotoActivity;
  }

  @SuppressLint({"HandlerLeak"})
  @Override
  public void a(PullToRefreshLayout pullToRefreshLayout) {
    activity.refreshLayout.a(0);
    // Posted to the current thread's looper, so the load runs after this callback returns.
    new Handler().post(new FirstPageLoadRunnable(this));
  }

  @SuppressLint({"HandlerLeak"})
  @Override
  public void b(PullToRefreshLayout pullToRefreshLayout) {
    new Handler().post(new NextPageLoadRunnable(this));
  }
}
