/*
 * Drives the comment list screen from list scroll events: settling at the bottom asks the refresh
 * layout to load more, and any scroll past the first row shows the top view.
 */
package com.zenbenix.dgo.act.shop;

import android.view.View;
import android.widget.AbsListView;

class CommentListScrollListener implements AbsListView.OnScrollListener {
	final ShopCommentActivity activity;

	CommentListScrollListener(ShopCommentActivity activity) {
		this.activity=activity;
	}

	/**
	 * The bottom test compares against the adapter count, not count minus one, so it fires when
	 * the list position one past the last adapter item is visible, e.g. position 20 with 20 items.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// reached the end of the list: load the next page
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == activity.evaluateAdapter
						.getCount()) {
			activity.refreshLayout.autoLoadMore();

		}
	}

	@Override
	public void onScroll(AbsListView view, int position, int count, int total) {
		// position is the first visible row, so a first visible row of 3 shows the top view and 0
		// hides it.
		if (position >= 1)
			activity.topView.setVisibility(View.VISIBLE);
		else
			activity.topView.setVisibility(View.GONE);
	}
}
