/*
 * Connects the pull-to-refresh layout to PayAttentionActivity. A pull-down posts
 * AttentionRefreshTask and a pull-up posts AttentionLoadMoreTask, each to a new Handler on the
 * current thread's looper. The page load therefore runs in a later pass of the message loop, not
 * inside the layout callback.
 */
package com.zenbenix.dgo.act;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.zenbenix.pulllistview.PullToRefreshLayout;

class AttentionRefreshListener implements PullToRefreshLayout.OnRefreshListener {
    final PayAttentionActivity activity;

    AttentionRefreshListener(PayAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"HandlerLeak"})
    public void onRefresh(PullToRefreshLayout layout) {
        new Handler().post(new AttentionRefreshTask(this));
    }

    @Override
    @SuppressLint({"HandlerLeak"})
    public void onLoadMore(PullToRefreshLayout layout) {
        new Handler().post(new AttentionLoadMoreTask(this));
    }
}
