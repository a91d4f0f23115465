/*
 * Reruns CutPicActivity.saveAndUpload with the same cropped bitmap whenever RequestTask runs this
 * callback.
 */
package com.lanmeRo;

import android.graphics.Bitmap;

import com.zenbenix.dgo.httputils.RequestTask;

class ImageSaveCallback implements RequestTask.Callback {

	ImageSaveCallback(CutPicActivity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}

	private final Bitmap bitmap;

	final CutPicActivity activity;

	@Override
	public void run() {
        activity.saveAndUpload(bitmap);
	}
}
