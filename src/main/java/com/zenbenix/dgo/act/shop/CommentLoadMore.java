/*
 * Advances the static comment page counter shared through CommentActivity and loads that page in
 * append mode.
 */
package com.zenbenix.dgo.act.shop;

class CommentLoadMore implements Runnable {
	final CommentRefreshListener listener;
	CommentLoadMore(CommentRefreshListener listener){this.listener=listener;}
	@Override
	public void run() {
		CommentActivity.startPage++;
		listener.activity.loadComments(CommentActivity.startPage, true);
	}
}
