/*
 * Handles the JPEG bytes from the camera and turns them into a saved photo. It decodes a
 * downsampled bitmap, then rotates and scales it with the activity's rotationDegrees and a 1600
 * limit. The activity's processPhoto applies further changes, and the result is written as JPEG to
 * a new image file. On success it returns the file path under "photo_path" with RESULT_OK and
 * finishes the activity; if decoding or saving fails it shows a toast instead.
 */
package me.nereo.multi_image_take;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.widget.Toast;

import java.io.File;

import me.nereo.multi_image_selector.utils.BitmapUtils;
import me.nereo.multi_image_selector.utils.ImageFileUtils;

class PhotoSaveCallback implements Camera.PictureCallback {

	final ActivityCapture capture;

	PhotoSaveCallback(ActivityCapture capture) {
		this.capture = capture;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		// Cleared first, so the activity's takingPicture flag is reset even when decoding or
		// saving fails.
		capture.takingPicture = false;
		Bitmap tBitmap = null;
		// Any Throwable during decoding is caught, including OutOfMemoryError. tBitmap then stays
		// null and the code falls through to the failure toast.
		try {
			BitmapFactory.Options optsDecode = new BitmapFactory.Options();
			optsDecode.inJustDecodeBounds = true;
			// The bounds-only pass reads outWidth and outHeight without allocating any pixels.
			BitmapFactory.decodeByteArray(data, 0, data.length, optsDecode);
			optsDecode.inJustDecodeBounds = false;
			optsDecode.inPreferredConfig = Bitmap.Config.ARGB_8888;
			int width = optsDecode.outWidth;
			int height = optsDecode.outHeight;
			// Example: 4000 by 3000 gives max(2, 1) = 2. An image under 1600 on both sides gives
			// 0, which BitmapFactory treats as 1.
			optsDecode.inSampleSize = Math.max(width / 1600, height / 1600);
			tBitmap = BitmapUtils.decodeByteArray(data, optsDecode);
			if (tBitmap == null) {
				// On a failed decode the sample size becomes at least 2, or double the previous
				// value: 0 becomes 2, and 2 becomes 4.
				optsDecode.inSampleSize = Math.max(2, optsDecode.inSampleSize * 2);
				tBitmap = BitmapUtils.decodeByteArray(data, optsDecode);
			}
		} catch (Throwable e) {
		}

		if (tBitmap != null) {
			Bitmap mPhotoBitmap = BitmapUtils.transformBitmap(tBitmap, capture.rotationDegrees, 1600f, true);
			Bitmap p = capture.processPhoto(mPhotoBitmap);

			final File file = ImageFileUtils.createImageFile();
			boolean saved = BitmapUtils.saveBitmap(p, file, Bitmap.CompressFormat.JPEG, 100);
			if (!saved) {
				// 如果内存卡没有空间，这里会保存失败
				saved = BitmapUtils.saveBitmap(p, file, Bitmap.CompressFormat.JPEG, 100);
			}
			if (!saved) {
				Toast.makeText(capture, "内存不足，保存照片失败！", Toast.LENGTH_SHORT).show();
				return;
			}

			if (p != null && !p.isRecycled()) {
				mPhotoBitmap.recycle();
			}

			Intent intent = new Intent();
			// The extra key matches the one SummitTake returns, so callers read one key from
			// either screen.
			intent.putExtra("photo_path", file.getAbsolutePath());
			capture.setResult(Activity.RESULT_OK, intent);
			capture.finish();
		} else {
			Toast.makeText(capture, "内存不足，保存照片失败！", Toast.LENGTH_SHORT).show();
		}

	}
}
