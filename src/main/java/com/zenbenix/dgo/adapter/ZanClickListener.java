/*
 * Forwards a tap on a row's like area to PhotoListAdapter.zanDynamic with the captured position.
 */
package com.zenbenix.dgo.adapter;

import android.view.View;

class ZanClickListener implements View.OnClickListener {
	private final int position;
	final PhotoListAdapter adapter;

	ZanClickListener(PhotoListAdapter adapter, final int position) {
		this.adapter= adapter;
		this.position= position;
	}

	@Override
	public void onClick(View v) {
		// The view passed is the zan layout of adapter.holder, read when the click happens.
		adapter.zanDynamic(position, adapter.holder.zanLayout);
	}
}
