/*
 * Resets the static comment page counter to 1 and reloads that page with loadMore false, replacing
 * the list.
 */
package com.zenbenix.dgo.act.shop;

class CommentRefreshFirst implements Runnable {
	final CommentRefreshListener listener;

	CommentRefreshFirst(CommentRefreshListener listener){this.listener=listener;}

	@Override
	public void run() {
		CommentActivity.startPage =1;
		listener.activity.loadComments(CommentActivity.startPage, false);
	}
}
