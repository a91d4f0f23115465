package com.zenbenix.dgo.view;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the photo popup and opens the camera; the activity receives the picture in onActivityResult.
 */
class TakePhotoClickListener implements OnClickListener {
	static final int REQUEST_TAKE_PHOTO = 1;
	final PhotoPopupWindow owner;
	private final Activity activity;

	TakePhotoClickListener(PhotoPopupWindow owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
		activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
	}
}
