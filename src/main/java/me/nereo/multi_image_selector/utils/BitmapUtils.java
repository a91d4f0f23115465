package me.nereo.multi_image_selector.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片解码, 变换与保存
 */
public class BitmapUtils {

	/** Longest side a decoded file keeps; larger files are sampled down by powers of two. */
	private static final int MAX_DECODE_SIDE = 1600;

	/** Decodes with the given options; null when the data is no image or memory runs out. */
	public static Bitmap decodeByteArray(byte[] data, BitmapFactory.Options opts) {
		try {
			return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/** Decodes a file, sampled down until its longest side is at most 1600 px; null on failure. */
	public static Bitmap decodeFile(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_DECODE_SIDE) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		try {
			return BitmapFactory.decodeFile(path, opts);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/** Writes the bitmap to the file; false when it could not be written. */
	public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			boolean ok = bitmap.compress(format, quality, out);
			out.flush();
			return ok;
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Rotates the bitmap by degrees and shrinks it so its longest side is at most maxSide. When a
	 * new bitmap results and recycle is true, the source is recycled.
	 */
	public static Bitmap transformBitmap(Bitmap source, int degrees, float maxSide, boolean recycle) {
		int width = source.getWidth();
		int height = source.getHeight();
		float scale = Math.min(1f, maxSide / Math.max(width, height));
		if (degrees % 360 == 0 && scale == 1f) {
			return source;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		matrix.postRotate(degrees);
		Bitmap result = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
		if (recycle && result != source) {
			source.recycle();
		}
		return result;
	}
}
