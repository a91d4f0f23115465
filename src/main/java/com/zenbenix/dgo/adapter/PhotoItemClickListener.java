/*
 * Click handler for a whole PhotoListAdapter row: it opens DetailActivity with the id of the item
 * at the captured position as the dync_id extra.
 */
package com.zenbenix.dgo.adapter;

import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.DetailActivity;

class PhotoItemClickListener implements View.OnClickListener {
	private final int position;
	final PhotoListAdapter adapter;

	PhotoItemClickListener(PhotoListAdapter adapter, final int position) {
		this.adapter= adapter;
		this.position= position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, 
				DetailActivity.class);
		intent.putExtra("dync_id", adapter.items.get(position).get_id());
		adapter.context.startActivity(intent);
	}
}
