/*
 * Reloads the shop comments in non-append mode, anchored on the first loaded evaluation's add
 * time, or on null when none are loaded.
 */
package com.zenbenix.dgo.act.shop;

class ShopCommentRefreshFirst implements Runnable {
	final ShopCommentRefreshListener listener;

	public ShopCommentRefreshFirst(ShopCommentRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if(listener.activity.data.getEvaluate().size()!=0) {
			listener.activity.loadEvaluates(listener.activity.data.getEvaluate().get(0).getAdd_time(), false);
		}else{
			listener.activity.loadEvaluates(null, false);
		}
	}
}
