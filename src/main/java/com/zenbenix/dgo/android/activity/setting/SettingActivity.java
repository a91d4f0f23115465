/*
 * Shows the settings menu, with the user's head image and entries for personal info, update check
 * and sharing. initAll loads the saved head image URL through the shared Volley ImageLoader. It
 * runs from setListeners and again from onRestart, so a changed image appears when the user comes
 * back to this screen. onClick routes each entry, and showShareDialog opens SharePopupWindow at
 * the bottom of the window.
 */
package com.zenbenix.dgo.android.activity.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.zenbenix.android.utils.AppUtils;
import com.zenbenix.android.utils.ImageListenerFactory;
import com.zenbenix.android.utils.VolleyHelper;
import com.zenbenix.android.view.SharePopupWindow;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.BaseActivity;

public class SettingActivity extends BaseActivity {

	private ImageView avatarView;

	private View backView;

	private RelativeLayout myInfoView;

	private View updateVersionView;

	private View shareView;

	public void initAll() {

		String imageurl = AppUtils.getHeadImageUrl(this);
		// With no saved URL the avatar keeps whatever image it already shows.
		if (imageurl != null
				&& !TextUtils.isEmpty(imageurl)) {
			ImageLoader mImageLoader = VolleyHelper.getInstance(this).getImageLoader();

			// The tag records which URL was requested for this view.
			avatarView.setTag(imageurl);

			// The same drawable is passed for both image slots of the listener.
			ImageListener listener = ImageListenerFactory
					.create(avatarView,
							R.drawable.default_head_image,
							R.drawable.default_head_image);
			// Volley scales the decoded bitmap to fit within 500 by 500 pixels.
			mImageLoader.get(imageurl,
					listener, 500, 500);
		}
	}
	
	@Override
	protected void onRestart() {
		// onRestart runs when this stopped activity comes back to the front, so the avatar is
		// reloaded.
		super.onRestart();
		
		initAll();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.imageView_setting_back:
			this.finish();
			break;
		case R.id.relativelayout_settingActivity_myInfo:
			intent = new Intent(this, MyInfoActivity.class);
			startActivity(intent);
			// Settings is finished after opening MyInfoActivity, so it is rebuilt when opened
			// again.
			this.finish();
			break;
		case R.id.relativelayout_settingActivity_updateversion:
			com.umeng.update.c.a(new SettingUpdateListener(this));
			com.umeng.update.c.b(this);
			break;
		case R.id.relativelayout_settingActivity_shareSolftWare:
			showShareDialog();
			break;
		}
	}

	private void showShareDialog() {
		SharePopupWindow popupWindow = new SharePopupWindow((SettingActivity) context);
		// The popup is anchored to the window's decor view at the bottom with zero offsets.
		popupWindow.showAtLocation(((SettingActivity) context).getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_setting);
	}

	@Override
	protected void initData() {
		avatarView = (ImageView) findViewById(R.id.imageView_setting_myIcon);
		backView = findViewById(R.id.imageView_setting_back);
		myInfoView = (RelativeLayout) findViewById(R.id.relativelayout_settingActivity_myInfo);
		updateVersionView = findViewById(R.id.relativelayout_settingActivity_updateversion);
		shareView = findViewById(R.id.relativelayout_settingActivity_shareSolftWare);
	}

	@Override
	protected void setListeners() {
		initAll();
	}

	@Override
	protected void loadData() {
		backView.setOnClickListener(this);
		myInfoView.setOnClickListener(this);
		updateVersionView.setOnClickListener(this);
		shareView.setOnClickListener(this);
	}

}
