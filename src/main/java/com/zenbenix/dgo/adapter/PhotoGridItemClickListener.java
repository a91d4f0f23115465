/*
 * Handles a tap on any image in a row's photo grid by opening ShowMyPhotoActivity for that row's
 * item, whose id is sent as dync_id.
 */
package com.zenbenix.dgo.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenbenix.dgo.act.ShowMyPhotoActivity;

class PhotoGridItemClickListener implements AdapterView.OnItemClickListener {
	final PhotoListAdapter adapter;

	PhotoGridItemClickListener(PhotoListAdapter adapter) {
		this.adapter= adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// the grid's tag holds the position of the list item it belongs to
		int itemPosition = (Integer) parent.getTag();
		// The tapped cell's position is not used, so every cell of one grid opens the same item;
		// getView must have set the tag before the tap.
		Intent intent = new Intent(adapter.context, ShowMyPhotoActivity.class);
		intent.putExtra("dync_id", adapter.items.get(itemPosition).get_id());
		adapter.context.startActivity(intent);
	}
}
