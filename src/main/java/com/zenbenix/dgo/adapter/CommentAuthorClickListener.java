/*
 * Opens MerchantActivity for the author of the tapped comment, passing the comment's from_user_id
 * as text under the "to_user_id" extra. The position is fixed when DetailCommentAdapter binds the
 * row.
 */
package com.zenbenix.dgo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbenix.dgo.act.MerchantActivity;

class CommentAuthorClickListener implements View.OnClickListener {
	final DetailCommentAdapter adapter;
	private final int position;

	CommentAuthorClickListener(DetailCommentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {

		// toString() is called on the id, so a comment with a null from_user_id throws here.
		String userId = this.adapter.comments.get(this.position)
				.getFrom_user_id().toString();

		Intent intent = new Intent(adapter.context, MerchantActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("to_user_id", userId);

		intent.putExtras(bundle);

		adapter.context.startActivity(intent);
	}
}
