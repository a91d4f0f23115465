/*
 * Runnable that hides the shop comment screen's message layout, for posting to a handler.
 */
package com.zenbenix.dgo.act.shop;

import android.view.View;

class ShopCommentHideHintTask implements Runnable {
	final ShopCommentActivity activity;

	ShopCommentHideHintTask(ShopCommentActivity activity){this.activity=activity;}

	@Override
	public void run() {
		activity.msgLayout.setVisibility(View.GONE);
	}
}
