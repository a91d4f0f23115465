/*
 * Handles a load-more pull on the shop comment list. While hasMore is set, it counts the load and
 * requests evaluations keyed by the last loaded row's add time. Otherwise it ends the pull and
 * switches load-more off.
 */
package com.zenbenix.dgo.act.shop;

import com.zenbenix.pulllistview.PullToRefreshLayout;

class ShopCommentLoadMore implements Runnable {
	final ShopCommentRefreshListener listener;
	private final PullToRefreshLayout layout;

	public ShopCommentLoadMore(ShopCommentRefreshListener listener, PullToRefreshLayout layout) {
		this.listener = listener;
		this.layout = layout;
	}

	@Override
	public void run() {
		if(listener.activity.hasMore){
			listener.activity.loadedCount++;
			// With no rows loaded yet, null is passed instead of a time anchor.
			if(listener.activity.data.getEvaluate().size()!=0) {
				listener.activity.loadEvaluates(listener.activity.data.getEvaluate().get(listener.activity.data.getEvaluate().size() - 1).getAdd_time(), true);
			}else{
				listener.activity.loadEvaluates(null, true);
			}
			// This reads the list as it is right after the call, not the rows from the response.
			if(listener.activity.data.getEvaluate().size() >0){
				layout.enableLoadMore();
			}
		}else{
			// The pending pull is ended with -1 before load-more is switched off, so the layout
			// does not stay in its loading state.
			layout.loadMoreFinish(-1);
			layout.disableLoadMore();
		}
	}
}
