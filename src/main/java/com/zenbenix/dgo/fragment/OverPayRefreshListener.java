/*
 * Connects the pull layout's gestures to the fragment. Each gesture posts a runnable that resets
 * or advances the page and then calls loadPackages.
 */
package com.zenbenix.dgo.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.zenbenix.pulllistview.PullToRefreshLayout;

class OverPayRefreshListener implements PullToRefreshLayout.OnRefreshListener {
    final OverPayFragment fragment;

    OverPayRefreshListener(final OverPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint({"HandlerLeak"})
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // new Handler() binds to the calling thread's looper, so the reload runs after this
        // callback returns, on the same thread.
        new android.os.Handler().post(new OverPayRefreshRunnable(this));
    }

    @Override
    @SuppressLint({"HandlerLeak"})
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        new android.os.Handler().post(new OverPayLoadMoreRunnable(this));
    }
}
