/*
 * Requests the next page of shops when scrolling stops with the last adapter row visible and the
 * activity's hasMore flag is set.
 */
package com.zenbenix.dgo.act.shop;

import android.widget.AbsListView;

class CommentShopScrollListener implements AbsListView.OnScrollListener {
	final CommentShopActivity activity;
	public CommentShopScrollListener(CommentShopActivity activity){this.activity=activity;}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {
		if(i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& absListView.getLastVisiblePosition() == activity.adapter.getCount() - 1){			//加载更多
			if(activity.hasMore) {
				// The current page is passed as it stands, and CommentShopTask increments it when
				// the response succeeds.
				activity.loadShops(activity.page);
			}
		}
	}
}
