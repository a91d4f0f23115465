/*
 * Shows a user's posts in a ListView whose header is an inflated profile block with cover, avatar,
 * name, tag and sex icon. initOther reads "to_user_id", builds a PhotoListAdapter over dyncData's
 * post list, adds the header and loads page 1 through loadDync. loadDync posts the paging
 * parameters and hands the reply to MyPhotoLoadTask with a PhotoPermissionCallback and the
 * pull-to-refresh layout. On scroll, updateScrollAlpha fades the title bar in and switches the
 * back and comment colours. onActivityResult handles publishing a new post and the same pick, crop
 * and upload flow for the cover picture as the profile page.
 */
package com.zenbenix.dgo.act;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.PhotoListAdapter;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.entity.FindFragmentData;
import com.zenbenix.dgo.entity.FindFragmentItemData;
import com.zenbenix.dgo.entity.ImgData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lanmeRo.CutPicActivity;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.nereo.multi_image_selector.bean.Image;

public class MyPhotoActivity extends BaseActivity {
	public static final int requestPickImage = 2;
	protected static final int defaultValue = 0;

	private String targetUserId;

	private ImageView backImage;
	private TextView backText;
	private View backButton;

	private TextView commentButton;
	private View headerView;
	private ListView dyncList;
	private ImageView bigPicImage;
	private ImageView headImage;
	/**
	 * Remembers the mode of the last loadDync call.
	 */
	boolean loadMore;
	boolean isRefreshing = false;
	PullToRefreshLayout refreshLayout;
	private LinearLayout infoLayout;
	private ImageView infoImage;
	private TextView mytagText;
	private ImageView sexImage;
	private TextView nameText;
	private View titleBar;

	/**
	 * The adapter wraps this object's post list, so edits to that list followed by
	 * notifyDataSetChanged show in the ListView.
	 */
	public FindFragmentData dyncData = new FindFragmentData();
	PhotoListAdapter dyncAdapter;
	private int maxHeight = 0;
	int selectedPosition = -1;
	/** 刷新图标 */
	View refreshingIcon;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_myphoto_two);
	}

	int startPage;
	private int requestType;

	/**
	 * type is 4 when viewing oneself and 1 otherwise. A fresh load (loadMore false) resets the
	 * count to 0 and sends only act "1". A load-more with items sends the add_time of the last
	 * item and act "1". For example, with 20 loaded posts the add_time comes from index 19.
	 */
	public void loadDync(int page, final boolean loadMore) {
		this.loadMore = loadMore;

		params = new HttpRequestParams(mContext);
		params.put("user_id", getSavedUserId());
		params.put("to_user_id", targetUserId);
		params.put("longitude", getLon());
		params.put("latitude", getLat());
		params.put("address", getAddress());
		if (targetUserId.equals(getSavedUserId())) {
			requestType = 4;
		} else {
			requestType = 1;
		}
		params.put("type", requestType + "");

		int datasSize = dyncData.getDync().size();
		if (!loadMore) {
			datasSize = 0;
		}
		if (datasSize == 0) {
			params.put("act", "1");
		} else {
			String addTime;
			if (datasSize == 0) {
				addTime = "";
			} else {
				if (loadMore) {
					addTime = dyncData.getDync().get(datasSize - 1)
							.getAdd_time();
				} else {
					addTime = dyncData.getDync().get(0).getAdd_time();
				}
			}
			params.put("add_time", addTime);
			String actString = "2";
			if (loadMore) {
				actString = "1";
			}
			params.put("act", actString);
		}

		params.put("page", page + "");

		String url = "https://www.app-server.example/Home/Dync/lookDync.html";

		// The callback receives page and loadMore, so the reply handler can tell a refresh from an
		// append.
		post(url, params, new MyPhotoLoadTask(this, mContext,
				new PhotoPermissionCallback(this, page, loadMore),
				refreshLayout));
	}

	/** 删除动态 */
	public void removeDync(String dycn_id) {
		for (int i = 0; i < dyncData.getDync().size(); i++) {
			if (dyncData.getDync().get(i).get_id().equals(dycn_id)) {
				AppConfig.isDataDeleted = true;// 表示删除了数据
				dyncData.getDync().remove(i);
				break;
			}
		}
		dyncAdapter.notifyDataSetChanged();
	}

	/**
	 * Keeps the first occurrence of each id and works in place on the passed list, which is also
	 * returned. j counts down so that a removal never shifts an index still to be checked. For
	 * example, ids [a,b,a,c,b] become [a,b,c,b] when i=0, then [a,b,c] when i=1.
	 */
	public List<FindFragmentItemData> removeDuplicates(
			List<FindFragmentItemData> list) {
		List<FindFragmentItemData> arrayList = list;
		for (int i = 0; i < arrayList.size() - 1; i++) {
			for (int j = arrayList.size() - 1; j > i; j--) {
				if (arrayList.get(j).get_id().equals(arrayList.get(i).get_id())) {
					arrayList.remove(j);
				}
			}
		}
		return arrayList;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_singleinfo_bigPic:
			// 更新大头贴除自己之外无效
			if (getSavedUserId().equals(dyncData.getDyncUser().get_id())) {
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
		case R.id.imageView_myphotohead_icon:
			// 点击头像
			List<ImgData> datas = new ArrayList<ImgData>();
			// Here the icon is the original image and ex_03 the thumbnail, while loadHeadImages
			// shows ex_03 first.
			ImgData data = new ImgData();
			data.setOriginalImage(dyncData.getDyncUser().getIcon());
			data.setThumbImage(dyncData.getDyncUser().getEx_03());
			datas.add(data);
			Intent intent = new Intent(mContext, ShowMyPhotoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("imgdatas", (Serializable) datas);
			bundle.putInt("position", 0);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
			break;
		}
	}

	@Override
	protected void findViewById() {
		backImage = (ImageView) findViewById(R.id.imageview_back);
		backText = (TextView) findViewById(R.id.txt_back);
		dyncList = (ListView) findViewById(R.id.listview_forphotohead);
		headerView = getLayoutInflater().inflate(
				R.layout.item_myphotolistviewhead_two, null);
		titleBar = findViewById(R.id.relativeLayout1);
		backButton = findViewById(R.id.imageView_myphoto_back);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		headerView = getLayoutInflater().inflate(
				R.layout.item_myphotolistviewhead_two, null);
		refreshingIcon = headerView.findViewById(R.id.iv_refreshing_icon);
		nameText = (TextView) headerView
				.findViewById(R.id.textView_myphotohead_name);
		bigPicImage = (ImageView) headerView
				.findViewById(R.id.imageView_singleinfo_bigPic);
		headImage = (ImageView) headerView
				.findViewById(R.id.imageView_myphotohead_icon);
		sexImage = (ImageView) headerView
				.findViewById(R.id.imageView_singleinfo_sex);
		mytagText = (TextView) headerView
				.findViewById(R.id.textView_singleinfo_mytag_content);
		infoLayout = (LinearLayout) headerView
				.findViewById(R.id.single_today_info_heild);
		infoLayout = (LinearLayout) headerView
				.findViewById(R.id.single_today_info_heild);
		infoImage = (ImageView) headerView.findViewById(R.id.single_info_iv);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		commentButton = (TextView) findViewById(R.id.txt_comment);
	}

	/**
	 * 加载用户头像
	 */
	public void loadHeadImages() {
		// Prefers ex_03 and falls back to the icon when isNull says ex_03 is empty; if both are
		// empty, no request is made.
		String headImagePath = dyncData.getDyncUser().getEx_03();
		if (isNull(dyncData.getDyncUser().getEx_03())) {
			headImagePath = dyncData.getDyncUser().getIcon();
		}
		if (!TextUtils.isEmpty(headImagePath)) {
			Picasso.with(mContext).load(headImagePath)
					.placeholder(R.drawable.default_head_image)
					.into(headImage);
		}
		// 加载背景
		String bigPicImagePath = dyncData.getDyncUser().getLarge_icon();
		// Catches OutOfMemoryError, so a failed cover load leaves the header as it was instead of
		// crashing.
		try {
			if (!TextUtils.isEmpty(bigPicImagePath)) {
				Picasso.with(mContext).load(bigPicImagePath)
						.placeholder(R.drawable.backgroundwall)
						.into(bigPicImage);
			} else {
				bigPicImage.setBackgroundResource(R.drawable.backgroundwall);
			}
		} catch (OutOfMemoryError e) {

		}
	}

	/**
	 * 把信息 设置到控件上
	 */
	public void bindUserInfo() {
		// Needs dyncData.getDyncUser() to be loaded. ex_07 of 1 or 2 shows the business logo as
		// the image; otherwise the sex icon is set as the background, and any sex other than 1
		// shows the girl icon.
		loadHeadImages();
		mytagText.setText(dyncData.getDyncUser().getEx_04());
		nameText.setText(dyncData.getDyncUser().getName() + "");
		if (dyncData.getDyncUser().getEx_07() == 1
				|| dyncData.getDyncUser().getEx_07() == 2) {
			sexImage.setImageResource(R.drawable.business_logo);
		} else {
			if (dyncData.getDyncUser().getSex() == 1) {
				sexImage.setBackgroundResource(R.drawable.sex_boy);
			} else {
				sexImage.setBackgroundResource(R.drawable.sex_girl);
			}
		}
		// Only the owner sees the publish row and the comment button.
		if (dyncData.getDyncUser().get_id().equals(getSavedUserId())) {
			infoLayout.setVisibility(View.VISIBLE);
			commentButton.setVisibility(View.VISIBLE);
		} else {
			infoLayout.setVisibility(View.GONE);
			commentButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initOther() {
		startPage = 1;
		// getExtras() is dereferenced directly, so the activity must be started with extras that
		// include "to_user_id".
		targetUserId = getIntent().getExtras().getString("to_user_id");
		dyncAdapter = new PhotoListAdapter(mContext, dyncData.getDync());
		dyncAdapter = new PhotoListAdapter(this, dyncData.getDync());
		// Sets the publish row from the intent id before any data arrives; bindUserInfo sets it
		// again from the loaded user.
		updateHeaderVisibility();

		// The header is added before setAdapter, which ListView requires on older Android
		// releases.
		dyncList.addHeaderView(headerView);
		dyncList.setAdapter(dyncAdapter);
		maxHeight = (int) (SharedPrefs.getWidth() * 0.85);
		loadDync(startPage, false);
	}

	private void updateHeaderVisibility() {
		if (getSavedUserId().equals(targetUserId)) {
			infoLayout.setVisibility(View.VISIBLE);
		} else {
			infoLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Estimates the scroll distance as -top + height × first visible position, which treats every
	 * row as the height of the first child; alpha is that distance divided by maxHeight. For
	 * example, with maxHeight 918, position 0 and top -500, t ≈ 0.545, which is above 0.5, so the
	 * dark back icon and normal colours are used. When no child exists, it only logs.
	 */
	public void updateScrollAlpha() {
		View c = dyncList.getChildAt(0);
		if (c == null) {
			Logger2.debug(
					Tag,
					Tag + "yyyyyyyyyyyy:"
							+ "00");
		} else {
			int firstVisiblePosition = dyncList.getFirstVisiblePosition();
			int top = c.getTop();
			int height = c.getHeight();
			// scrollY2 滑动距离
			int scrollY2 = -top + height * firstVisiblePosition;
			float s = (float) scrollY2;
			float f = (float) maxHeight;
			float t = s / f;
			Logger2.info("alphalog", "alphalog"+ " + alpha : " + t);
			if (t > 0.5) {
				backImage.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.nav_back_left));
				backText.setTextColor(getResources().getColor(
						R.color.normal_color));
				commentButton.setTextColor(getResources().getColor(
						R.color.normal_color));
			} else {
				backImage.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.icon_return_white));
				backText.setTextColor(getResources().getColor(
						R.color.background_gray));
				commentButton.setTextColor(getResources().getColor(
						R.color.background_gray));
			}
			titleBar.setAlpha(t);
		}
	}

	@Override
	protected void setListener() {
		commentButton.setOnClickListener(new OpenCommentClickListener(this));
		// Pauses ImageLoader during scroll and fling, and passes the scroll events on to
		// MyPhotoScrollListener.
		dyncList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),
				true, true, new MyPhotoScrollListener(this)));
		backButton.setOnClickListener(new FinishClickListener(this));
		infoImage.setOnClickListener(new PublishClickListener(this));
		bigPicImage.setOnClickListener(this);
		headImage.setOnClickListener(this);
		refreshLayout.setOnRefreshListener(new PullRefreshListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Checked for every request code before the switch; data and its extras must be non-null.
		// The post is published with visibility flag 0, and the reply goes to SavePhotoTask.
		if (resultCode == MainActivity.publishResultCode) {
			Bundle bundle = data.getExtras();
			String value = bundle.getString("location_id");
			String content = bundle.getString("content");
			List<Image> imgDatas = (List<Image>) bundle
					.getSerializable("imgDatas");
			int canVisiableThree = 0;
			HttpRequestApi.publishDync(content, value, imgDatas,
					canVisiableThree, new SavePhotoTask(this, mContext, value));
		}

		// Has the same value as the crop request code used in startActivityForResult below, so the
		// switch can match it.
		final int requestCropImage = 3;
		switch (requestCode) {
		case requestPickImage:
			// 如果是从相册选取
			if (resultCode == RESULT_OK) {
				List<Image> pickedImages = (List<Image>) data
						.getSerializableExtra("select_result");
				// Only a single picked image goes on to cropping, at full screen width and two
				// thirds of that as height.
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
		default:
			break;
		}
	}

	/**
	 * Shows the cover and avatar and hides the refreshing icon, all of which sit inside the list
	 * header.
	 */
	final void showHeaderViews() {
		bigPicImage.setVisibility(View.VISIBLE);
		headImage.setVisibility(View.VISIBLE);
		refreshingIcon.setVisibility(View.GONE);
	}

	/**
	 * 重新设置大头贴
	 */
	private void refreshBigPic() {
		try {
			// Uses the bitmap cached after upload; an OutOfMemoryError while setting it is caught
			// and the old image stays.
			bigPicImage.setImageBitmap(AppConfig.cachedBitmap);
		} catch (OutOfMemoryError e) {

		}
	}

}
