/*
 * Connects the pull layout's gestures to the bill fragment. Refresh and load-more each post a
 * runnable that resets or advances the page before calling loadBills.
 */
package com.zenbenix.dgo.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.zenbenix.pulllistview.PullToRefreshLayout;

class OutBillRefreshListener implements PullToRefreshLayout.OnRefreshListener {
    final OutBillFragment fragment;

    OutBillRefreshListener(final OutBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint({"HandlerLeak"})
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // new Handler() uses the calling thread's looper, so the reload runs later on that thread,
        // after this callback returns.
        new android.os.Handler().post(new OutBillRefreshRunnable(this));
    }

    @Override
    @SuppressLint({"HandlerLeak"})
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        new android.os.Handler().post(new OutBillLoadMoreRunnable(this));
    }
}
