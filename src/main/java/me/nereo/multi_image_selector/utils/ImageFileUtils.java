package me.nereo.multi_image_selector.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照图片文件
 */
public class ImageFileUtils {

	/** A new, not yet written file for a photo under DCIM/Camera, named by the time it is taken. */
	public static File createImageFile() {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		dir.mkdirs();
		String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date());
		return new File(dir, "IMG_" + name + ".jpg");
	}
}
