/*
 * Connects pull gestures on the comment screen to CommentRefreshFirst (pull down) and
 * CommentLoadMore (pull up). Each gesture posts its runnable to a new Handler on the current
 * thread's looper, so the page change and the load run after this callback has returned.
 */
package com.zenbenix.dgo.act.shop;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.zenbenix.pulllistview.PullToRefreshLayout;

class CommentRefreshListener implements PullToRefreshLayout.OnRefreshListener {

	public CommentRefreshListener(CommentActivity activity){this.activity=activity;}

	final CommentActivity activity;

	@SuppressLint("HandlerLeak")
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		new Handler().post(new CommentRefreshFirst(this));
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		new Handler().post(new CommentLoadMore(this));
	}
}
