/*
 * Handles the response to the crop upload started by CutPicActivity.saveAndUpload. Both outcomes
 * clear the image cache and finish the activity. Success also stores the uploaded bitmap in
 * AppConfig.cachedBitmap and sets result code 1.
 */
package com.lanmeRo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.config.MessageStrings;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.FileUtil;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.ToastUtils;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class IconUploadHandler extends RequestTask {

	IconUploadHandler(CutPicActivity activity, Context context,
			RequestTask.Callback callback, View view, Bitmap bitmap) {
		super(context, callback, view);
		this.activity = activity;
		this.bitmap = bitmap;
	}

	final CutPicActivity activity;
	private final Bitmap bitmap;

	@Override
	public void onRequestError() {
		FileUtil.clearCache(MessageStrings.cachePath); // 删除图片缓存
		Logger2.logDebug(activity.Tag,
				activity.Tag + result.message + activity.sendUrl);
		ToastUtils.showToast("修改失败", activity.mContext);
		activity.finish();
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onSuccessCode() {
		FileUtil.clearCache(MessageStrings.cachePath); // 删除图片缓存
		try {
			// The photo-wall URL skips parsing user settings from the response; every other URL
			// parses them before the result is set.
			if (!activity.sendUrl.equals("https://www.photo-app.example/Home/Shop/updatePhotoWall.html")) {
				result.parseUserSettings(result.responseData, activity.mContext); // 判断是否需要更新

			}
			AppConfig.cachedBitmap = bitmap;

			activity.setResult(1);
			Logger2.logDebug(activity.Tag, activity.Tag + "finish");
			ToastUtils.showToast(result.message + "", activity.mContext);
			activity.finish();
		} catch (JSONException e) {
			// A parse failure only prints the stack trace, so no result is set, no toast appears
			// and the activity stays open.
			e.printStackTrace();
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}
}
