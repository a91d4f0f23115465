package com.zenbenix.dgo.view;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the photo popup and opens the gallery; the activity receives the picked image in onActivityResult.
 */
class PickPhotoClickListener implements OnClickListener {
	static final int REQUEST_PICK_PHOTO = 2;
	final PhotoPopupWindow owner;
	private final Activity activity;

	PickPhotoClickListener(PhotoPopupWindow owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_PHOTO);
	}
}
