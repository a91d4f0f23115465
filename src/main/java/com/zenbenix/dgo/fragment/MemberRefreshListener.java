/*
 * Connects PullToRefreshLayout gestures to MemberFragment. A pull-down posts MemberRefreshTask and
 * a pull-up posts MemberLoadMoreTask on a new Handler, so each runs after the callback returns.
 */
package com.zenbenix.dgo.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.zenbenix.pulllistview.PullToRefreshLayout;

class MemberRefreshListener implements PullToRefreshLayout.OnRefreshListener {

    @Override
    @SuppressLint("HandlerLeak")
    public void onRefresh(PullToRefreshLayout refreshView) {
        new Handler().post(new MemberRefreshTask(this));
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void onLoadMore(PullToRefreshLayout refreshView) {
        new Handler().post(new MemberLoadMoreTask(this));
    }

    final MemberFragment fragment;

    MemberRefreshListener(MemberFragment fragment) {
        this.fragment = fragment;
    }

}
