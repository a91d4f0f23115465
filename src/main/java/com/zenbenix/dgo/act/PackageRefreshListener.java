/*
 * Connects the pull-to-refresh layout to NotStickPackageActivity. A pull-down posts
 * PackageRefreshTask and a pull-up posts PackageLoadMoreTask, each to a new Handler on the current
 * thread's looper. The page load therefore runs in a later pass of the message loop, not inside
 * the layout callback.
 */
package com.zenbenix.dgo.act;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.zenbenix.pulllistview.PullToRefreshLayout;

/**
 * pull refresh listener for package list
 */
class PackageRefreshListener implements PullToRefreshLayout.OnRefreshListener {
    final NotStickPackageActivity activity;

    PackageRefreshListener(NotStickPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"HandlerLeak"})
    public void onRefresh(PullToRefreshLayout layout) {
        new Handler().post(new PackageRefreshTask(this));
    }

    @Override
    @SuppressLint({"HandlerLeak"})
    public void onLoadMore(PullToRefreshLayout layout) {
        new Handler().post(new PackageLoadMoreTask(this));
    }
}
