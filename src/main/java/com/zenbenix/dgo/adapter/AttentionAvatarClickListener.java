/*
 * Opens MerchantActivity for the entry at the captured position, passing its _id under the extra
 * "to_user_id". The entry is read from the adapter's list at tap time, not when the listener is
 * made.
 */
package com.zenbenix.dgo.adapter;

import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.MerchantActivity;

class AttentionAvatarClickListener implements View.OnClickListener {
	private final int position;
	final AttentionAdapter adapter;

	AttentionAvatarClickListener(AttentionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		String to_user_id = adapter.attentions.get(position).get_id();
		Intent intent = new Intent(adapter.context, MerchantActivity.class);
		intent.putExtra("to_user_id", to_user_id);
		adapter.context.startActivity(intent);
	}
}
