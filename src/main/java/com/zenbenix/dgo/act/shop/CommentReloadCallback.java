/*
 * Request callback that calls loadComments again with the page and append flag captured at
 * construction, so the same comment load can be repeated later.
 */
package com.zenbenix.dgo.act.shop;

import com.zenbenix.dgo.httputils.RequestTask;

class CommentReloadCallback implements RequestTask.Callback {

	private final int page;
	final CommentActivity activity;

	public CommentReloadCallback(CommentActivity activity, int page, boolean loadMore){
		this.activity = activity;
		this.page = page;
		this.loadMore = loadMore;
	}

	private final boolean loadMore;

	@Override
	public void run() {
		activity.loadComments(page, loadMore);
	}
}
