/*
 * Shows the settings screen with the user's avatar and three tappable rows: back, my info and
 * check for updates. The avatar is filled in two steps. First a bitmap that BitmapUtil decodes
 * locally is shown, or the default avatar if there is none. Then setIcon asks Volley's ImageLoader
 * for the stored icon URL, and that image replaces the first one when it arrives. setIcon runs
 * again in onRestart, so a changed icon shows up when the activity comes back from being stopped.
 */
package com.zenbenix.dgo.android.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.zenbenix.android.utils.BitmapUtil;
import com.zenbenix.android.utils.DownLoadPic;
import com.zenbenix.android.utils.SaveEntryData;
import com.zenbenix.android.utils.VolleySingleton;
import com.zenbenix.dgo.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class SettingActivity extends Activity implements View.OnClickListener {

	private BitmapUtil bitmapUtil;
	private ImageView headImgImageView;
	private View imageView_back;

	private RelativeLayout relativeLayout_myinfo;// 我的基本资料布局
	private View updateView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initView();
	}

	private void initView() {
		headImgImageView = (ImageView) findViewById(R.id.imageView_setting_myIcon);
		imageView_back = findViewById(R.id.imageView_setting_back);
		imageView_back.setOnClickListener(this);
		relativeLayout_myinfo = (RelativeLayout) findViewById(R.id.relativelayout_settingActivity_myInfo);
		relativeLayout_myinfo.setOnClickListener(this);
		updateView = findViewById(R.id.relativelayout_settingActivity_updateversion);
		updateView.setOnClickListener(this);

		bitmapUtil = new BitmapUtil(this);

		// This image appears at once and stays only until the network image from setIcon below
		// replaces it.
		Bitmap bitmap = bitmapUtil.decodeUriAsBitmap();
		if (bitmap != null) {
			headImgImageView.setImageBitmap(bitmap);
		} else {
			headImgImageView.setImageResource(R.drawable.defaultavatar);
		}
		setIcon();
	}

	public void setIcon() {
		// Nothing is loaded when the stored URL is null or empty, and the local or default avatar
		// stays in place.
		String iconUrl = SaveEntryData.getInstance().getIcon();
		// Concatenation turns a null URL into the text "null" here, so logging never throws.
		Log.i("iconUrl", iconUrl + "iconurl");
		if (!TextUtils.isEmpty(iconUrl)) {
			VolleySingleton volleySingleton = VolleySingleton
					.getVolleySingleton(this);
			ImageLoader imageLoader = volleySingleton.getImageLoader();
			headImgImageView.setTag(iconUrl);
			ImageLoader.ImageListener listener = DownLoadPic.getImageListener(
					headImgImageView, R.drawable.default_head_image,
					R.drawable.default_head_image);
			// Volley scales the decoded image to fit within 500 by 500 pixels. The two drawables
			// passed above act as the placeholder and the error image.
			imageLoader.get(iconUrl, listener, 500, 500);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The icon is fetched again on every return from a stopped state.
		setIcon();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_setting_back:
			SettingActivity.this.finish();
			break;
		case R.id.relativelayout_settingActivity_myInfo:
			// 进入我的资料
			Intent intent = new Intent(SettingActivity.this,
					MyInfoActivity.class);
			startActivity(intent);
			// The settings screen finishes right after launching MyInfoActivity, so going back
			// from there does not return to this instance.
			finish();
			break;
		case R.id.relativelayout_settingActivity_updateversion:
			// 检查版本更新
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

				@Override
				public void onUpdateReturned(int updateStatus,
						UpdateResponse updateInfo) {
					switch (updateStatus) {
					case 1: // has no update
						Toast.makeText(SettingActivity.this, "没有更新", Toast.LENGTH_SHORT)
								.show();
						break;
					// Every other status shows nothing from this listener.
					default:
						break;
					}
				}
			});
			UmengUpdateAgent.forceUpdate(this);
			break;
		default:
			break;
		}
	}
}
