/*
 * Long-press handler for a whole PhotoListAdapter row: it opens a LongClickActionView with the
 * item's id, user id and status, without the text that ContentLongClickListener adds, and returns
 * true so the press is consumed.
 */
package com.zenbenix.dgo.adapter;

import android.view.View;

import com.zenbenix.dgo.view.LongClickActionView;

class PhotoItemLongClickListener implements View.OnLongClickListener {
	private final int position;
	final PhotoListAdapter adapter;

	PhotoItemLongClickListener(PhotoListAdapter adapter, final int position) {
		this.adapter= adapter;
		this.position= position;
	}

	@Override
	public boolean onLongClick(View v) {
		new LongClickActionView(adapter.context, 
				adapter.items.get(position).get_id(),
				adapter.items.get(position).getUser_id(),
				adapter.items.get(position).getStatus()).show();
		return true;
	}
}
