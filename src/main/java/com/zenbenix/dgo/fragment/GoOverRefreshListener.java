/*
 * Bridges PullToRefreshLayout gestures to GoOverFragment. A pull-down posts GoOverRefreshTask and
 * a pull-up posts GoOverLoadMoreTask, both on a Handler bound to the calling thread, so each runs
 * after the callback returns.
 */
package com.zenbenix.dgo.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.zenbenix.pulllistview.PullToRefreshLayout;

class GoOverRefreshListener implements PullToRefreshLayout.OnRefreshListener {

    @Override
    @SuppressLint("HandlerLeak")
    public void onRefresh(PullToRefreshLayout refreshView) {
        new Handler().post(new GoOverRefreshTask(this));
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void onLoadMore(PullToRefreshLayout refreshView) {
        new Handler().post(new GoOverLoadMoreTask(this));
    }

    final GoOverFragment fragment;

    GoOverRefreshListener(GoOverFragment fragment) {
        this.fragment = fragment;
    }

}
