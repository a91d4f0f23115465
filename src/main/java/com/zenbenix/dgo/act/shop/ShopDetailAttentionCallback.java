/*
 * Handles the result of the shop attention request: on success it flips the shop's is_attention
 * flag and redraws the button, while the load and error hooks do nothing.
 */
package com.zenbenix.dgo.act.shop;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;

class ShopDetailAttentionCallback extends RequestTask {
	final ShopDetailMsgActivity activity;

	ShopDetailAttentionCallback(ShopDetailMsgActivity activity, Context context,
			View layout) {
		super(context, layout);
		this.activity=activity;
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onRequestError() {
		
	}

	@Override
	public void onSuccessCode() {
		// Any value other than 1 becomes 1 and 1 becomes -1, so a 0 also ends up as 1.
		activity.shopData.setIs_attention(activity.shopData.getIs_attention() == 1 ? -1 : 1);
		activity.updateAttentionButton();
	}
}
