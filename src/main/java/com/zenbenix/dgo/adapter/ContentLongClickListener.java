/*
 * Long-press handler for a row's text in PhotoListAdapter: it opens a LongClickActionView for the
 * item at the captured position, passing its id, user id, text and status, and returns true to
 * consume the press.
 */
package com.zenbenix.dgo.adapter;

import android.view.View;

import com.zenbenix.dgo.view.LongClickActionView;

class ContentLongClickListener implements View.OnLongClickListener {
	private final int position;
	final PhotoListAdapter adapter;

	ContentLongClickListener(PhotoListAdapter adapter, final int position) {
		this.adapter= adapter;
		this.position= position;
	}

	@Override
	public boolean onLongClick(View v) {
		// Appending "" turns a null text into the string "null", which
		// PhotoListAdapter.isEmptyText also counts as empty.
		new LongClickActionView(adapter.context, 
				adapter.items.get(position).get_id(),
				adapter.items.get(position).getUser_id(),
				adapter.items.get(position).getText()+"", 
				adapter.items.get(position).getStatus())
				.show();
		return true;
	}
}
