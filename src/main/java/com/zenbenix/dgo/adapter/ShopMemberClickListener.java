/*
 * Opens ShopDetailMsgActivity for the tapped shop, passing the item's _id as the "to_user_id"
 * extra. The position is captured when the row is bound.
 */
package com.zenbenix.dgo.adapter;

import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.shop.ShopDetailMsgActivity;

class ShopMemberClickListener implements View.OnClickListener {
	final ShopMemberAdapter adapter;
	private final int position;
	
	ShopMemberClickListener(ShopMemberAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		String userId = adapter.items.get(this.position).get_id();
		Intent intent = new Intent(adapter.context, ShopDetailMsgActivity.class);
		intent.putExtra("to_user_id", userId);
		adapter.context.startActivity(intent);
	}
}
