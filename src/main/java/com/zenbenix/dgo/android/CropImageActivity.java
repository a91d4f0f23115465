/*
 * Lets the user crop an image whose path, size and optional upload URL come from intent extras. On
 * submit with an upload URL, the crop is written to a JPEG on external storage and uploaded, and
 * ImageUploadCallback receives the bitmap. Without an upload URL, the bitmap is left in the static
 * `HeadIconHolder.croppedImage` and the activity finishes with result code 1. When there are no
 * extras, it finishes right away.
 */
package com.zenbenix.dgo.android;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;

import com.zenbenix.android.utils.AppUtils;
import com.zenbenix.android.utils.Logger2;
import com.zenbenix.android.utils.ToastUtils;
import com.zenbenix.android.view.CropImageView;
import com.zenbenix.android.view.LoadingDialog;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.global.HeadIconHolder;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropImageActivity extends BaseActivity {
	private View submitButton;
	private View cancelButton;
	CropImageView cropImageView;
	private String imagePath;
	private int imageWidth;
	private int imageHeight;
	String sendUrl;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.summit:
			// Whether `sendUrl` is present decides the mode: upload now, or hand the crop back to
			// the previous screen.
			if (sendUrl != null) {
				saveAndUpload(cropImageView.getCropImage());

			} else {

				HeadIconHolder.croppedImage = cropImageView.getCropImage();
				// Result code 1 signals that the crop is waiting in HeadIconHolder.croppedImage,
				// since the bitmap is not put in the result intent.
				setResult(1);
				finish();
			}

			break;
		case R.id.canle:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.cropimage);
	}

	@Override
	protected void initData() {
		cropImageView = (CropImageView) findViewById(R.id.cropimage);
		submitButton = findViewById(R.id.summit);
		cancelButton = findViewById(R.id.canle);
	}

	@Override
	protected void setListeners() {
		if (getIntent().getExtras() != null) {
			Logger2.log(
					tag,
					tag + "paht:"
							+ getIntent().getExtras().getString("image_url"));
			imagePath = getIntent().getExtras().getString("image_url");
			imageWidth = getIntent().getExtras().getInt("img_width");
			// getInt returns 0 when a key is missing, which then becomes the crop size passed to
			// the view.
			imageHeight = getIntent().getExtras().getInt("img_hight");
			sendUrl = getIntent().getExtras().getString("send_url");
			Drawable bitmap = Drawable.createFromPath(imagePath);
			cropImageView.setDrawable(bitmap, imageWidth, imageHeight);
		} else {
			// Without extras there is nothing to crop, so the screen closes before any image is
			// loaded.
			this.finish();
			Logger2.log(tag, tag + "paht: not get");
		}
	}

	@Override
	protected void loadData() {
		cancelButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	private void saveAndUpload(Bitmap croppedImage) {
		// The dialog is shown before any check, and each failure path below finishes the activity.
		LoadingDialog.show(CropImageActivity.this.context);
		// 判断sd卡是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);

		if (sdCardExist) {

			File file = null;
			File dirFile = new File(Environment.getExternalStorageDirectory()
					+ "/" + "dgo");
			// mkdirs is harmless if the folder exists. The file name is fixed, so each upload
			// overwrites the previous temporary image.
			dirFile.mkdirs();
			file = new File(dirFile, "bighead.jpg");
			if (file.exists()) {
				file.delete();
			}
			try {
				FileOutputStream fos = new FileOutputStream(file);
				// The crop is saved as a JPEG at quality 100.
				croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			} catch (FileNotFoundException e) {
				Logger2.log(tag, tag + "FileNotFoundException");
				e.printStackTrace();
				ToastUtils.show("图片处理异常", CropImageActivity.this.context);
				CropImageActivity.this.finish();
				return;
			} catch (IOException e) {
				Logger2.log(tag, tag + "IOException");
				e.printStackTrace();
				ToastUtils.show("图片处理异常", CropImageActivity.this.context);
				CropImageActivity.this.finish();
				return;
			}

			// 把本地图片转化为文件，再转化为二进制数据然后上传。
			requestParams = new RequestParams();

			requestParams.put("token", getToken3());
			requestParams.put("user_id", getUserId());
			requestParams.put("longitude", AppUtils.getLongitude(context));
			requestParams.put("latitude", AppUtils.getLatitude(context));
			requestParams.put("address", AppUtils.getAddress(context));
			try {
				// When `sendUrl` equals the avatar-update endpoint the file goes in the `icon`
				// field; any other URL sends it as `large_icon`.
				if ("https://www.service.example/Home/User/updateIcon.html".equals(sendUrl)) {//修改头像
					requestParams.put("icon", file);
				} else {
					requestParams.put("large_icon", file);//上传封面
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			httpClient.b(60000);
			// The cropped bitmap travels with the callback, so the result handler can use the
			// image itself and not only the server reply.
			sendRequestWithParams(
					this.sendUrl,
					requestParams,
					new ImageUploadResponseHandler(this, CropImageActivity.this.context,
							new ImageUploadCallback(this, croppedImage)));

		} else {
			// Without mounted external storage there is nowhere to write the file, so the screen
			// closes with a message.
			ToastUtils.show("检查不到内存卡," + "修改失败", CropImageActivity.this.context);
			CropImageActivity.this.finish();
		}
	}
}
