/*
 * Connects the pull layout's refresh and load-more gestures to the fragment. Each gesture posts a
 * runnable rather than loading inline, and that runnable then resets or advances the fragment's
 * page and calls loadPackages.
 */
package com.zenbenix.dgo.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.zenbenix.pulllistview.PullToRefreshLayout;

class NoUserRefreshListener implements PullToRefreshLayout.OnRefreshListener {
    final NoUserFragment fragment;

    NoUserRefreshListener(final NoUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint({"HandlerLeak"})
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // new Handler() binds to the calling thread's looper, so the refresh runs after this
        // callback returns, on the same thread.
        new android.os.Handler().post(new NoUserRefreshRunnable(this));
    }

    @Override
    @SuppressLint({"HandlerLeak"})
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        new android.os.Handler().post(new NoUserLoadMoreRunnable(this));
    }
}
