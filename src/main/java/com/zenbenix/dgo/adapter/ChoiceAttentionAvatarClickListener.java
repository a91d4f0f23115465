/*
 * Click handler that ChoiceAttentionAdapter binds to a row's avatar.
 */
package com.zenbenix.dgo.adapter;

import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.MerchantActivity;

/**
 * Opens MerchantActivity for the followed user at this row, passing its _id as "to_user_id".
 */
class ChoiceAttentionAvatarClickListener implements View.OnClickListener {

	final ChoiceAttentionAdapter adapter;
	private final int position;

	ChoiceAttentionAvatarClickListener(ChoiceAttentionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {

		// The id is read from the adapter's list at click time, so the fixed position must still
		// index the same entry when the user taps.
		String userId = this.adapter.attentions
				.get(this.position).get_id();

		Intent intent = new Intent(adapter.context, MerchantActivity.class);
		intent.putExtra("to_user_id", userId);

		adapter.context.startActivity(intent);
	}
}
