/*
 * Routes pull gestures from a PullToRefreshLayout to AllFragment. A pull-down posts
 * AllFragmentRefreshTask and a pull-up posts AllLoadMoreRunnable, each holding this refresher to
 * reach the fragment.
 */
package com.zenbenix.dgo.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.zenbenix.pulllistview.PullToRefreshLayout;

class AllFragmentRefresher implements PullToRefreshLayout.OnRefreshListener {
    @Override
    @SuppressLint("HandlerLeak")
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A new Handler queues the reload on the current thread's looper, so it runs after this
        // callback returns.
        new Handler().post(new AllFragmentRefreshTask(this));
    }
    @Override
    @SuppressLint("HandlerLeak")
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        new Handler().post(new AllLoadMoreRunnable(this));
    }

    final AllFragment fragment;

    AllFragmentRefresher(AllFragment fragment) {
        this.fragment = fragment;
    }

}
