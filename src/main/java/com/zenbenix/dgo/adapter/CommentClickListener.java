package com.zenbenix.dgo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbenix.dgo.act.MerchantActivity;

/**
 * Opens the commenter's page. from_user_id must be non-null, since toString() is called on it. The
 * id goes in a Bundle under "to_user_id", the same key NotStickMerchantClickListener puts directly.
 */
class CommentClickListener implements View.OnClickListener {
	private final int position;
	final CommentAdapter adapter;

	CommentClickListener(CommentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		String to_user_id = adapter.comments.get(position).getFrom_user_id().toString();
		Intent intent = new Intent(adapter.context, MerchantActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("to_user_id", to_user_id);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}
}
