/*
 * Opens MyPhotoActivity for the album's owner, passing the adapter's userId as "to_user_id". It
 * holds no position, so every photo cell opens the same album.
 */
package com.zenbenix.dgo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbenix.dgo.act.MyPhotoActivity;

class UserAlbumClickListener implements View.OnClickListener {
	final UserPhotoGridAdapter adapter;

	UserAlbumClickListener(UserPhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, MyPhotoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("to_user_id", adapter.userId);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}
}
