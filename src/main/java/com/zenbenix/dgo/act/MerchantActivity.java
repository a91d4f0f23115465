/*
 * Shows a user's profile page, and behaves differently when the profile is the signed-in user's
 * own. initOther reads the target id, hides the scroll view and chat button, and starts the
 * profile request through HttpRequestApi.getUserProfile with a MerchantLoadTask. updateViews then
 * fills the name, time, interest tags, avatar, cover picture, sex icon and photo grid from
 * userDetail. onClick decides most actions by comparing targetUserId with getSavedUserId().
 * Changing the cover is a chain of results: pick one image (request 2), crop and upload it in
 * CutPicActivity (request 3), then show AppConfig.cachedBitmap.
 */
package com.zenbenix.dgo.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.UserPhotoGridAdapter;
import com.zenbenix.dgo.act.loginreg.LoginActivity;
import com.zenbenix.dgo.act.setting.MyInfoActivity;
import com.zenbenix.dgo.act.setting.SetRootActivity;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.entity.ImgData;
import com.zenbenix.dgo.entity.UserDetailData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.DensityUtils;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.view.BGAFlowLayout;
import com.zenbenix.dgo.view.MyGridView;
import com.zenbenix.dgo.view.MyObservableScrollView;
import com.zenbenix.dgo.view.WaitDialog;
import com.lanmeRo.CutPicActivity;

import io.rong.imkit.RongIM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.nereo.multi_image_selector.bean.Image;

public class MerchantActivity extends BaseActivity {
	/**
	 * Read from the "to_user_id" intent extra in initOther, and compared with getSavedUserId() to
	 * tell the own profile from someone else's.
	 */
	String targetUserId;// 单身汪用户id
	Intent intent;
	Bundle bundle;
	String extraString;
	ImageView backButton;
	TextView backText;
	TextView rootButton;
	/** 关注按钮 */
	TextView attentionButton;
	View headerLayout;
	View chatButton;
	MyObservableScrollView scrollView;
	/**
	 * Set in initOther to 85% of the stored screen width, truncated; for example, a width of 1080
	 * gives 918.
	 */
	int maxHeight = 0;

	private ImageView iconImage;

	private ImageView bigPicImage;
	private ImageView sexImage;
	TextView mytagText;
	private TextView activityText;
	private TextView nameText;
	private BGAFlowLayout tagLayout;
	private MyGridView imageGrid;

	private View photoView;

	private TextView noTagText;

	private TextView dycnContentText;

	/**
	 * Replaced by the copy that SetRootActivity returns under request 10, and also sent to it as a
	 * serializable extra.
	 */
	UserDetailData userDetail = new UserDetailData();

	/**
	 * Carries the delayed MerchantTextRunnable posted by updateViews; its queue is cleared in
	 * onStop and onDestroy.
	 */
	Handler handler = new MerchantHandler(this);

	/**
	 * Request codes checked in onActivityResult: 2 is image pick, 3 is crop and upload, 10 is the
	 * permission screen.
	 */
	public static final int requestPickImage = 2;
	protected static final int requestCropImage = 3;
	private static final int requestSetRoot = 10;
	private UserPhotoGridAdapter photoAdapter;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_singleinfo_two);
	}

	/**
	 * Rebuilds every profile widget from the current userDetail, so it can be called again after
	 * the data changes.
	 */
	public void updateViews() {
		updateAttentionButton();
		// On the own profile the attention button becomes an edit entry, the permission label is
		// blanked and chat is hidden.
		if (targetUserId.equals(getSavedUserId())) {
			attentionButton.setVisibility(View.VISIBLE);
			attentionButton.setText("编辑");
			rootButton.setText("");
			chatButton.setVisibility(View.GONE);
		} else {
			rootButton.setText("权限");
			attentionButton.setVisibility(View.VISIBLE);
			chatButton.setVisibility(View.VISIBLE);
		}

		// getInterest() and getImg() are dereferenced directly, so userDetail must hold non-null
		// lists before this runs.
		int interestSize = userDetail.getInterest().size();

		if (interestSize != 0) {
			noTagText.setVisibility(View.GONE);
			tagLayout.setVisibility(View.VISIBLE);
			// The tag views are cleared first so that a repeated call does not append duplicate
			// tags.
			tagLayout.removeAllViews();
			for (int i = 0; i < interestSize; i++) {
				TextView tv = new TextView(this);
				tv.setPadding(10, 10, 10, 10);
				tv.setText(userDetail.getInterest().get(i).getName() + "");
				tv.setGravity(Gravity.CENTER);
				tv.setBackgroundResource(R.drawable.bg_attention_single_sign);
				tagLayout.addView(tv);
			}
		} else {
			tagLayout.setVisibility(View.GONE);
			noTagText.setVisibility(View.VISIBLE);
		}
		nameText.setText(userDetail.getName() + "");
		activityText.setText(userDetail.getTime() + "");
		// Runs the text runnable 100 ms later on the shared handler; if the activity stops first,
		// the runnable is dropped.
		handler.postDelayed(new MerchantTextRunnable(this), 100);

		String largeIconUrl = userDetail.getLarge_icon();
		setImageViewIcon(userDetail.getIcon(), iconImage,
				AppConfig.imageOptions);
		// An empty large-icon URL decodes the moren drawable straight away; otherwise moren is
		// passed to setImageViewIcon together with the URL.
		if (!isNull(largeIconUrl)) {
			setImageViewIcon(userDetail.getLarge_icon(), bigPicImage,
					AppConfig.imageOptions, R.drawable.moren);
		} else {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.moren);
			bigPicImage.setImageBitmap(bitmap);
		}

		int sex = userDetail.getSex();

		// Only 1 and 2 change the icon; any other value leaves whatever image the view already
		// had.
		if (sex == 1) {
			sexImage.setImageResource(R.drawable.sex_boy);
		} else if (sex == 2) {
			sexImage.setImageResource(R.drawable.sex_girl);
		}
		if (userDetail.getImg().size() != 0) {
			dycnContentText.setVisibility(View.GONE);
			imageGrid.setVisibility(View.VISIBLE);
			// Grid width is the screen width minus 32.1% of it, truncated; cell size is that width
			// minus two 3 dp gaps, divided by 3. For a width of 1080: (int)346.68 = 346, so 734;
			// if 3 dp is 9 px, (734 - 18) / 3 = 238.
			photoAdapter = new UserPhotoGridAdapter(mContext,
					userDetail.getImg(), userDetail.get_id(),
					(SharedPrefs.getWidth() - (int) (SharedPrefs
							.getWidth() * 0.321)),
					(SharedPrefs.getWidth() - (int) (SharedPrefs.getWidth() * 0.321) - DensityUtils
							.dpToPx(mContext, 3.0F) * 2) / 3, imageGrid);
			imageGrid.setAdapter(photoAdapter);
		} else {
			imageGrid.setVisibility(View.GONE);
			dycnContentText.setVisibility(View.VISIBLE);
		}
	}

	@SuppressLint("ResourceAsColor")
	public void updateAttentionButton() {

		// Uses INVISIBLE rather than GONE for the own profile, so the button keeps its space.
		// is_attention 1 shows the grey, selected followed state; any other value shows the
		// main-colour follow state.
		if (userDetail.get_id().equals(getSavedUserId())) {
			attentionButton.setVisibility(View.INVISIBLE);
			return;
		} else {
			attentionButton.setVisibility(View.VISIBLE);
		}
		if (userDetail.getIs_attention() == 1) {
			attentionButton.setText("取消关注");
			attentionButton.setTextColor(Color.GRAY);
			attentionButton.setSelected(true);
		} else {
			attentionButton.setText("+关注");
			attentionButton.setTextColor(mContext.getResources().getColor(
					R.color.app_main_color));
			attentionButton.setSelected(false);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Fetches again only when the profile is the user's own, so changes made on screens opened
		// from here show after returning.
		if (SharedPrefs.getUserId().equals(targetUserId)) {
			loadUserDetail();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.txt_root:

			// The own profile opens MyInfoActivity from the permission button; any other profile
			// opens SetRootActivity with userDetail and waits for request 10.
			if (targetUserId.equals(getSavedUserId())) {
				Intent intent = new Intent(mContext, MyInfoActivity.class);
				startActivity(intent);
				return;
			}
			intent = new Intent(mContext, SetRootActivity.class);
			bundle = new Bundle();
			bundle.putSerializable("userDetailData", userDetail);
			intent.putExtras(bundle);
			startActivityForResult(intent, requestSetRoot);
			break;
		case R.id.chat:
			int exData2 = SharedPrefs.getEx02();
			int isLogin = SharedPrefs.getIsLogin();
			// A value of -1 in either stored flag counts as not logged in and opens LoginActivity;
			// otherwise a RongIM private chat starts if an instance exists.
			if (exData2 == -1 || isLogin == -1) {
				intent = new Intent(MerchantActivity.this, LoginActivity.class);
				startActivity(intent);
			} else {
				if (RongIM.getInstance() != null) {
					RongIM.getInstance().startPrivateChat(mContext,
							targetUserId, userDetail.getName());
				}
			}
			break;
		case R.id.imageView_singleinfo_bigPic:
			// 更新大头贴除自己之外无效
			if (getSavedUserId().equals(userDetail.get_id())) {
				// Asks for exactly one image with the camera offered; the result comes back as
				// request 2.
				Intent openCameraIntent = new Intent(mContext,
						MultiImageSelectorActivity.class);
				// whether show camera
				openCameraIntent.putExtra("show_camera", true);
				// max select image amount
				openCameraIntent.putExtra("max_select_count", 1);
				// select mode: single
				openCameraIntent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_SINGLE);
				startActivityForResult(openCameraIntent, requestPickImage);
			}
			break;
		case R.id.textView_singleinfo_attention:
			toggleAttention();
			break;
		case R.id.photo:
			intent = new Intent(mContext, MyPhotoActivity.class);
			bundle = new Bundle();
			bundle.putString("to_user_id", targetUserId);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
			break;
		case R.id.imageView_findfragmentlistviewitem_icon:
			// Builds a one-item gallery with icon2 as the original and icon as the thumbnail,
			// opened at position 0.
			List<ImgData> datas = new ArrayList<ImgData>();
			ImgData data = new ImgData();
			data.setOriginalImage(userDetail.getIcon2());
			data.setThumbImage(userDetail.getIcon());
			datas.add(data);
			Intent showIntent = new Intent(mContext, ShowMyPhotoActivity.class);
			Bundle showBundle = new Bundle();
			showBundle.putSerializable("imgdatas", (Serializable) datas);
			showBundle.putInt("position", 0);
			showIntent.putExtras(showBundle);
			mContext.startActivity(showIntent);
			break;
		}
	}

	public void loadUserDetail() {
		// Shows the wait dialog before the request; this method does not dismiss it.
		WaitDialog.show(mContext);
		HttpRequestApi.getUserProfile(targetUserId, new MerchantLoadTask(this,
				mContext));
	}

	public void toggleAttention() {
		// The own profile opens MyInfoActivity instead of sending a request; otherwise the follow
		// request's result goes to MerchantAttentionTask.
		if (targetUserId.equals(getSavedUserId())) {
			Intent intent = new Intent(mContext, MyInfoActivity.class);
			startActivity(intent);
		} else {
			HttpRequestApi.addAttention(targetUserId, new MerchantAttentionTask(
					this, mContext));
		}

	}

	@Override
	protected void findViewById() {
		rootButton = (TextView) findViewById(R.id.txt_root);
		backText = (TextView) findViewById(R.id.txt_back);
		backButton = (ImageView) findViewById(R.id.imageView_singleinfo_back);
		scrollView = (MyObservableScrollView) findViewById(R.id.scrollview);
		headerLayout = findViewById(R.id.relativeLayout1);
		chatButton = findViewById(R.id.chat);
		bigPicImage = (ImageView) findViewById(R.id.imageView_singleinfo_bigPic);
		sexImage = (ImageView) findViewById(R.id.imageView_singleinfo_sex);
		mytagText = (TextView) findViewById(R.id.textView_singleinfo_mytag_content);
		activityText = (TextView) findViewById(R.id.textView_singleinfo_activity_content);
		nameText = (TextView) findViewById(R.id.textView_singleinfo_name);
		attentionButton = (TextView) findViewById(R.id.textView_singleinfo_attention);

		tagLayout = (BGAFlowLayout) findViewById(R.id.textView_singleinfo_tag_content);
		imageGrid = (MyGridView) findViewById(R.id.gv_dycn_imgs);

		photoView = findViewById(R.id.photo);
		iconImage = (ImageView) findViewById(R.id.imageView_findfragmentlistviewitem_icon);

		noTagText = (TextView) findViewById(R.id.textView_singleinfo_no_tag);
		dycnContentText = (TextView) findViewById(R.id.textView_singleinfo_dycn_content);
	}

	@Override
	protected void initOther() {
		// Makes the cover two thirds of the screen width high, the same ratio as the crop height
		// sent with request 2.
		bigPicImage.getLayoutParams().height = SharedPrefs.getWidth() * 2 / 3;
		// targetUserId must be read before loadUserDetail, which sends it as the profile id.
		targetUserId = getIntent().getStringExtra("to_user_id");
		maxHeight = (int) (SharedPrefs.getWidth() * 0.85);
		scrollView.setVisibility(View.GONE);
		chatButton.setVisibility(View.GONE);
		loadUserDetail();
	}

	@Override
	protected void setListener() {
		rootButton.setOnClickListener(this);
		chatButton.setOnClickListener(this);
		sexImage.setOnClickListener(this);
		attentionButton.setOnClickListener(this);
		photoView.setOnClickListener(this);
		iconImage.setOnClickListener(this);
		// The cover is clickable only on the own profile, and onClick checks ownership again
		// against userDetail.
		if (getSavedUserId().equals(targetUserId)) {
			bigPicImage.setOnClickListener(this);
		}
		scrollView.setScrollViewListener(new MerchantScrollListener(this));
	}

	/**
	 * requestPickImage = 2; 返回图片数据
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("TAG", requestCode + " ： " + resultCode);

		switch (requestCode) {
		case requestPickImage:
			// 如果是从相册选取
			if (resultCode == RESULT_OK) {
				// The selector returns a list; only a single selection goes on to cropping, at
				// full width by two-thirds-width.
				List<Image> pickedImages = (List<Image>) data.getSerializableExtra("select_result");
				if (pickedImages != null && pickedImages.size() == 1) {
					Intent intent = new Intent(mContext, CutPicActivity.class);

					Bundle bundle = new Bundle();
					bundle.putString("image_url", pickedImages.get(0).path);
					bundle.putInt("img_width", SharedPrefs.getWidth());
					bundle.putInt("img_hight",
							SharedPrefs.getWidth() * 2 / 3);
					bundle.putString("send_url",
							"https://www.app-server.example/Home/User/updateLargeIcon.html");
					intent.putExtras(bundle);
					startActivityForResult(intent, requestCropImage);
				}
			}
			break;
		case requestCropImage:
			// 从图片裁剪界面发送过来
			if (resultCode == 1) {
				// 已发送给服务端，开始从本地取图片
				refreshBigPic();
			}
			break;
		case requestSetRoot:
			// Takes the updated profile returned by SetRootActivity; the views are not redrawn
			// here.
			if (data != null && data.hasExtra("userDetailData")) {
				userDetail = (UserDetailData) data
						.getSerializableExtra("userDetailData");
			}
		default:
			break;
		}
	}

	/**
	 * 重新设置大头贴
	 */
	private void refreshBigPic() {
		// Shows the bitmap left in AppConfig.cachedBitmap after the crop screen reports result 1.
		bigPicImage.setImageBitmap(AppConfig.cachedBitmap);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Drops pending handler work so that no runnable touches the views after the activity
		// stops.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}
}
