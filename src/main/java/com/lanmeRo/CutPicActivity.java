/*
 * Lets the user crop a picture named in the intent extras, then either returns or uploads the
 * crop. initOther picks the frame shape, scales the picture to the frame and calls the view's
 * init, and the done button calls cropBitmap. With an upload URL, saveAndUpload writes a JPEG to
 * the cache directory and posts it through IconUploadHandler. Without one, the bitmap goes back in
 * AppConfig.cachedBitmap with result code 1.
 */
package com.lanmeRo;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.config.MessageStrings;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.utils.FileUtil;
import com.zenbenix.dgo.utils.ImageUtils;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.utils.ToastUtils;
import com.zenbenix.dgo.view.WaitDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/*
 * 图片剪切界面
 */
public class CutPicActivity extends BaseActivity {
	private String imageUrl;
	private int imageWidth;
	private int imageHeight;
	private ImageCut cutView;
	private View doneButton;
	private View backButton;
	/**
	 * Null means the crop is returned rather than uploaded; IconUploadHandler also reads this
	 * field.
	 */
	String sendUrl;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_cut_pic);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back: // 返回
			this.finish();
			break;
		case R.id.tv_right_done: // 完成
			Bitmap bitmap = cutView.cropBitmap();
			if (bitmap != null && sendUrl != null) {
				saveAndUpload(bitmap);
			} else if (bitmap != null) {
				AppConfig.cachedBitmap = bitmap;
				setResult(1);
				CutPicActivity.this.finish();
			} else {
				ToastUtils.showToast("图片处理异常", mContext);
			}
			break;
		}

	}

	@Override
	protected void findViewById() {
		cutView = (ImageCut) findViewById(R.id.cut_pic_view);
		
		doneButton = findViewById(R.id.tv_right_done);
		backButton = findViewById(R.id.back);
		setTitle("裁剪");
		setRight("确定");
		Logger2.logInfo("AAA", "裁剪::");
	}

	@Override
	protected void initOther() {
		imageUrl = getIntent().getExtras().getString("image_url");
		imageWidth = getIntent().getExtras().getInt("img_width");
		imageHeight = getIntent().getExtras().getInt("img_hight");
		sendUrl = getIntent().getExtras().getString("send_url");
		// The small-icon URL and a missing URL both get a circular frame; any other URL gets a
		// rectangle sized from the requested width and height.
		if (sendUrl != null) {
			if (sendUrl.equals("https://www.photo-app.example/Home/User/updateIcon.html")) {
				cutView.setRound(true);
			} else {
				cutView.configure(false, imageWidth, imageHeight);
			}
		} else {
			cutView.setRound(true);
		}

		Bitmap bitmap = ImageUtils.decodeThumbnail(imageUrl, 720, 1280);
		Bitmap scaledBitmap = null;
		if (bitmap != null) { // 缩放图片
			// These match ImageCut's frame sizes, so the picture starts out filling the frame: on
			// a 1080 px screen photoSize = 1080/20*20*7/20*2 = 756 (the square side) and
			// photoWidth = (1080-10)/3*3 = 1068 (the 3:2 frame width).
			int photoSize = SharedPrefs.getWidth() / 20 * 20 * 7 / 20 * 2;
			int photoWidth = (SharedPrefs.getWidth() - 10) / 3 * 3;
			float scale = 0f;
			if (imageWidth == imageHeight) {
				float scaleHeight = photoSize / (float) bitmap.getHeight();
				float scaleWidth = photoSize / (float) bitmap.getWidth();
				// The shorter side becomes the square's side, so the picture covers the whole
				// square; a 720x1280 bitmap scales by 756/720 = 1.05 to 756x1344.
				if (bitmap.getWidth() < bitmap.getHeight()) {
					scaledBitmap = ImageUtils.scaleBitmap(bitmap, scaleWidth,
							scaleWidth);
				} else {
					scaledBitmap = ImageUtils.scaleBitmap(bitmap, scaleHeight,
							scaleHeight);
				}

			} else {
				scale = photoWidth / (float) bitmap.getWidth();
				scaledBitmap = ImageUtils.scaleBitmap(bitmap, scale, scale);
			}

			if (scaledBitmap != null) {
				cutView.setImageBitmap(scaledBitmap); // 设置图片
				// init has to follow setImageBitmap, because it reads the bitmap back from the
				// drawable to center it and attaches the drag/zoom listener.
				cutView.init();
			} else {
				ToastUtils.showToast("图片太大！", mContext);
			}

		} else {
			ToastUtils.showToast("图片太大！", mContext);
		}

	}

	/*
	 * 清空图片缓存目录
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Deletes the JPEG that saveAndUpload wrote into this directory.
		FileUtil.clearCache(MessageStrings.cachePath);
	}

	@Override
	protected void setListener() {
		doneButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

	}

	/*
	 * 保存和上传图片
	 */
	final void saveAndUpload(Bitmap bitmap) {
		// Needs a non-null sendUrl, since it is compared with equals; onClick only calls this in
		// that case, and ImageSaveCallback calls it again with the same bitmap.
		WaitDialog.show(mContext);
		File newFile = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) { // 判断sd卡存在
			newFile = FileUtil.createFile(MessageStrings.cachePath, new Date()
					.getTime() + "compress." + ".JPEG");
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(newFile);
				// Quality 100 keeps full JPEG quality. A write failure below skips the upload.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			} catch (FileNotFoundException e1) {
				Logger2.logDebug(Tag, Tag + "FileNotFoundException");
				e1.printStackTrace();
				newFile = null;
				WaitDialog.dismiss();
				ToastUtils.showToast("图片处理异常", mContext);
			} catch (IOException e) {
				Logger2.logDebug(Tag, Tag + "IOException");
				e.printStackTrace();
				newFile = null;
				WaitDialog.dismiss();
				ToastUtils.showToast("图片处理异常", mContext);
			}
			if (newFile != null) { // 上传图片
				params = new HttpRequestParams(mContext);
				params.put("user_id", getSavedUserId());
				params.put("longitude", getLon());
				params.put("latitude", getLat());
				params.put("address", getAddress());
				try {
					// The large-icon URL sends the file under the key large_icon, and every other
					// URL sends it as icon.
					if (sendUrl.equals("https://www.photo-app.example/Home/User/updateIcon.html")) { // 更新小头像
						params.put("icon", newFile);

					} else if (sendUrl.equals("https://www.photo-app.example/Home/User/updateLargeIcon.html")) { // 更新大头像
						params.put("large_icon", newFile);
					} else { // 更新小头像

						params.put("icon", newFile);
					}

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				// Sets a 60 second timeout on the shared client.
				client.setTimeout(60000);
				// Both handler outcomes clear the cache, and they finish this activity unless
				// parsing the success response fails.
				post(sendUrl, params, new IconUploadHandler(CutPicActivity.this,
						mContext, new ImageSaveCallback(CutPicActivity.this, bitmap),
						doneButton, bitmap));

			}

		} else {
			ToastUtils.showToast("检查不到内存卡,修改失败", mContext);
			CutPicActivity.this.finish();
		}

	}

}
