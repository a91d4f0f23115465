/*
 * Pull-to-refresh listener that defers both gestures by posting to a new Handler on the calling
 * thread's looper. A pull refresh posts a task that calls loadDynamics(false); a load-more posts
 * one that calls loadDynamics(true).
 */
package com.zenbenix.dgo.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.zenbenix.pulllistview.PullToRefreshLayout;

final class FindRefreshListener implements PullToRefreshLayout.OnRefreshListener {
    final FindFragment fragment;

    FindRefreshListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

        new Handler().post(new FindLoadMoreRunnable(this));
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        new Handler().post(new FindRefreshRunnable(this));
    }
}
