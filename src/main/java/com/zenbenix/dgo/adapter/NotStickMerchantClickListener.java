/*
 * Opens MerchantActivity for the row's getUser_id, putting it on the intent directly under
 * "to_user_id". The entry is read from the adapter's list at the captured position when the tap
 * happens.
 */
package com.zenbenix.dgo.adapter;

import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.MerchantActivity;

class NotStickMerchantClickListener implements View.OnClickListener {
	private final int position;
	final NotStickBonusAdapter adapter;

	NotStickMerchantClickListener(NotStickBonusAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, MerchantActivity.class);
		intent.putExtra("to_user_id", adapter.bonuses.get(position).getUser_id());
		adapter.context.startActivity(intent);
	}
}
