/*
 * Routes pull gestures on the shop comment screen to ShopCommentRefreshFirst and
 * ShopCommentLoadMore. Each is posted to a new Handler so it runs after the callback returns. The
 * layout is stored here so that the load-more runnable can finish or switch off paging on it.
 */
package com.zenbenix.dgo.act.shop;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.zenbenix.pulllistview.PullToRefreshLayout;

//刷新监听
class ShopCommentRefreshListener implements PullToRefreshLayout.OnRefreshListener {
	final ShopCommentActivity activity;
	/**
	 * The layout passed to the constructor, not the one handed to each callback, is what
	 * ShopCommentLoadMore acts on.
	 */
	private final PullToRefreshLayout layout;

	public ShopCommentRefreshListener(ShopCommentActivity activity, PullToRefreshLayout layout){
		this.activity = activity;
		this.layout = layout;
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		//下拉刷新
		new Handler().post(new ShopCommentRefreshFirst(this));
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		//上滑加载
		new Handler().post(new ShopCommentLoadMore(this, layout));

	}
}
