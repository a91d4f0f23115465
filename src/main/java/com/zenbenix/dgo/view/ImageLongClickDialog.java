/*
 * Long-press dialog for an image that offers a save action. Tapping save closes the dialog and
 * loads the image with Picasso. It uses the original URL, or the local file when that URL is empty
 * or the text "null", or a built-in error drawable when the file does not exist. The loaded bitmap
 * goes to an ImageSaveCallback, which writes it to the gallery.
 */
package com.zenbenix.dgo.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.entity.ImgData;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class ImageLongClickDialog implements View.OnClickListener {
	private Dialog dialog;
	View saveView;
	private View contentView;
	Context context;
	protected HttpRequestParams requestParams;
	protected com.loopj.android.http.AsyncHttpClient httpClient;
	public static final String TAG = "ImgLongClickDialog";
	private ImgData imgData;
	private ImageSaveCallback saveCallback;

	public ImageLongClickDialog(Context context, ImgData data) {
		this.context = context;
		imgData = data;
		contentView = LayoutInflater.from(this.context).inflate(
				R.layout.item_img_long_click, null);
		initViews();
	}

	private void initViews() {
		saveView = contentView.findViewById(R.id.v_save);
		saveView.setOnClickListener(this);
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().getAttributes().width = SharedPrefs.getWidth() * 4 / 5;
	}

	public void setCancelableOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
	}

	public void show() {
		if (null != dialog) {
			dialog.show();
		}
	}

	public void dismiss() {
		if (null != dialog) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == saveView) {
			dismiss();
			// 获取图片原URL
			String url = imgData.getOriginalImage();
			// 原URL为空时，使用本地文件uri
			RequestCreator builder;
			if (isEmptyString(url)) {
				// 本地文件
				File file = new File(imgData.getLocationUri());
				if (file.exists()) {
					builder = Picasso.with(context).load(file);
				} else {
					builder = Picasso.with(context).load(R.drawable.default_error);
				}
			} else {
				// 按原URL加载
				builder = Picasso.with(context).load(url);
			}
			// Kept in a field because Picasso holds targets only weakly; a callback referenced
			// nowhere else could be collected before the load finishes.
			saveCallback = new ImageSaveCallback(this);
			builder.into(saveCallback);
		}
	}

	/**
	 * True for null, for the empty string and for the literal text "null".
	 */
	public boolean isEmptyString(String str){
		return TextUtils.isEmpty(str) || str.equals("null");
	}
}
