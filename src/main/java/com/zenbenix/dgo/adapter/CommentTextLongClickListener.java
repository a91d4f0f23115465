/*
 * Shows a LongClickActionView for the long-pressed comment text. The view is built from that
 * comment's text, its _id and its sender's id, all read from the adapter's list at the bound
 * position.
 */
package com.zenbenix.dgo.adapter;

import android.view.View;

import com.zenbenix.dgo.view.LongClickActionView;

class CommentTextLongClickListener implements View.OnLongClickListener {
	final DetailCommentAdapter adapter;
	private final int position;

	CommentTextLongClickListener(DetailCommentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public boolean onLongClick(View v) {
		new LongClickActionView(this.adapter.context,
				this.adapter.comments.get(this.position)
						.getText(),
				this.adapter.comments.get(this.position)
						.get_id(),
				this.adapter.comments.get(this.position)
						.getFrom_user_id()).show();
		// Returning true marks the long press as handled, so releasing the finger does not also
		// fire a click on the text view.
		return true;
	}
}
