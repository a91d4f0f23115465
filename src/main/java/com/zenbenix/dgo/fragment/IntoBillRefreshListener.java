/*
 * Connects PullToRefreshLayout gestures to IntoBillFragment. A pull-down posts IntoBillRefreshTask
 * and a pull-up posts IntoBillLoadMoreTask through a new Handler, so each reload runs on a later
 * turn of the message queue.
 */
package com.zenbenix.dgo.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.zenbenix.pulllistview.PullToRefreshLayout;

class IntoBillRefreshListener implements PullToRefreshLayout.OnRefreshListener {

    @Override
    @SuppressLint("HandlerLeak")
    public void onRefresh(PullToRefreshLayout refreshView) {
        new Handler().post(new IntoBillRefreshTask(this));
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void onLoadMore(PullToRefreshLayout refreshView) {
        new Handler().post(new IntoBillLoadMoreTask(this));
    }

    final IntoBillFragment fragment;

    IntoBillRefreshListener(IntoBillFragment fragment) {
        this.fragment = fragment;
    }

}
