/*
 * Shows one shop's profile page: name, rating, counts, first review, address, hours, feature tags,
 * photo grid, header picture and customer-service avatars. When the launching intent carries a
 * serialized ShopData, initOther binds it at once. Otherwise it asks the server through
 * HttpRequestApi.getShopInfo, with a ShopDetailLoadCallback that holds this activity. The bind
 * methods all read the shopData field and the views looked up in findViewById, so both must be set
 * before any of them runs. Replacing the header picture takes two activity results in turn: the
 * image selector under PAGE_REQUEST_CODE, then the cropper under code 3.
 */
package com.zenbenix.dgo.act.shop;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.UserPhotoGridAdapter;
import com.zenbenix.dgo.act.BaiDuMapActivity;
import com.zenbenix.dgo.act.MyPhotoActivity;
import com.zenbenix.dgo.act.setting.MyInfoActivity;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.entity.ImgData;
import com.zenbenix.dgo.entity.ServiceUser;
import com.zenbenix.dgo.entity.ShopData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.DensityUtils;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.utils.ImageUtils;
import com.zenbenix.dgo.view.BGAFlowLayout;
import com.zenbenix.dgo.view.CircleImageView;
import com.zenbenix.dgo.view.MyGridView;
import com.zenbenix.dgo.view.MyObservableScrollView;
import com.lanmeRo.CutPicActivity;

import io.rong.message.LocationMessage;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.nereo.multi_image_selector.bean.Image;

/** 查看商家信息 */
public class ShopDetailMsgActivity extends BaseActivity{
	private TextView txtNodync;
	private TextView titleText;

	private View backButton;
	private ImageView callButton;

	private View introductionButton;
	private TextView attentionText;
	private ImageView iv_bigPic;

	RatingBar rb_star;
	private TextView tv_attentionCount;
	TextView tv_startNum;
	private TextView tv_evaluateCount;
	private TextView tv_evaluate;
	private TextView tv_location;
	private TextView tv_businessTime;
	private BGAFlowLayout characteristicLayout;
	private CircleImageView iconImage;

	private LinearLayout shoppersLayout;
	private MyGridView gv_dync_images;

	private View v_location;

	private TextView tv_name;
	private View photoView;

	/**
	 * Id of the shop's user, read from the "to_user_id" extra. It is passed on to the review,
	 * introduction and identity screens, while other clicks use shopData.getUser_id() instead.
	 */
	String toUserId;
	TextView txt_root;
	TextView txt_back;
	ImageView imgView_back;
	private View v_seeComment;
	View contentLayout;

	/**
	 * Request code for the image selector; its result starts the crop screen under code 3, and
	 * onActivityResult tells the two apart by these codes.
	 */
	public static final int PAGE_REQUEST_CODE = 2;
	/**
	 * Backing list for MyImageViewAdapter; each entry serves as both the page view and its key.
	 */
	private List<ImageView> pageViews = new ArrayList<ImageView>();
	private UserPhotoGridAdapter picAdapter;

	MyObservableScrollView scrollview;
	ShopData shopData;
	/**
	 * Stays 0 until updateAttentionButton sets it to 85% of screen width; it is package-visible,
	 * and ShopDetailScrollListener receives this activity.
	 */
	int scrollThreshold = 0;
	protected void loadViewLayout() {
		setContentView(R.layout.act_shopinfo_two);
	}

	protected void findViewById() {

		gv_dync_images = (MyGridView) this.findViewById(R.id.gv_dycn_imgs);
		txtNodync = (TextView) findViewById(R.id.txt_nodync);

		titleText = (TextView) this.findViewById(R.id.title);
		rb_star = (RatingBar) this.findViewById(R.id.star);
		tv_attentionCount = (TextView) findViewById(R.id.attention_count);
		tv_startNum = (TextView) findViewById(R.id.start_num);
		tv_evaluateCount = (TextView) findViewById(R.id.evaluate_count);
		tv_evaluate = (TextView) findViewById(R.id.evaluate);
		tv_businessTime = (TextView) findViewById(R.id.business_time);
		tv_location = (TextView) findViewById(R.id.txt_location);
		introductionButton = findViewById(R.id.into_introduction);
		characteristicLayout = (BGAFlowLayout) findViewById(R.id.characteristic);
		shoppersLayout = (LinearLayout) findViewById(R.id.shoppers);
		iv_bigPic = (ImageView) findViewById(R.id.bigPic);

		v_seeComment = findViewById(R.id.see_comment);
		tv_name = (TextView) findViewById(R.id.textView_singleinfo_name);
		backButton = findViewById(R.id.back);
		callButton = (ImageView) findViewById(R.id.call);
		photoView = findViewById(R.id.photo);
		attentionText = (TextView) findViewById(R.id.textView_singleinfo_attention);
		v_location = findViewById(R.id.v_location);
		iconImage = (CircleImageView) findViewById(R.id.imageView_findfragmentlistviewitem_icon);

		scrollview = (MyObservableScrollView) findViewById(R.id.scrollview);
		txt_root = (TextView) findViewById(R.id.txt_root);
		txt_back = (TextView) findViewById(R.id.txt_back);
		imgView_back = (ImageView) findViewById(R.id.imageView_singleinfo_back);
		contentLayout=findViewById(R.id.relativeLayout1);
	}

	@Override
	protected void initOther() {

		characteristicLayout.setIsSingleLine(true);
		toUserId = getIntent().getStringExtra("to_user_id");
		// The header picture is two thirds of the screen width tall, e.g. 1080 px wide gives 720
		// px; onActivityResult asks the cropper for the same ratio.
		iv_bigPic.getLayoutParams().height=SharedPrefs.getWidth() * 2 / 3;
		// With shopData in the intent no request is made, so the page shows exactly the passed
		// data, and scrollview is made visible only after all binding is done.
		if (getIntent().hasExtra("shopData")) {
			shopData = (ShopData) getIntent().getSerializableExtra("shopData");
			bindShopInfo();
			bindCharacteristics();
			bindImages();
			updateAttentionButton();
			loadBigPic(shopData.getShop_img());
			addServiceUsers(shopData.getCustom_service());
			scrollview.setVisibility(View.VISIBLE);
		} else {
			// On this path shopData stays null here; the callback gets this activity and the
			// context.
			HttpRequestApi.getShopInfo(toUserId,
					new ShopDetailLoadCallback(this, mContext));
		}

	}

	@Override
	protected void setListener() {
		// Most clicks share this activity's onClick, while the scroll and rating listeners are
		// separate objects given this activity.
		scrollview.setScrollViewListener(new ShopDetailScrollListener(this));
		v_location.setOnClickListener(this);
		backButton.setOnClickListener(this);
		introductionButton.setOnClickListener(this);
		iv_bigPic.setOnClickListener(this);
		callButton.setOnClickListener(this);
		photoView.setOnClickListener(this);
		attentionText.setOnClickListener(this);
		iconImage.setOnClickListener(this);
		rb_star.setOnRatingBarChangeListener(new ShopDetailRatingListener(this));
		v_seeComment.setOnClickListener(this);
	}

	/**
	 * Cases that read shopData need it bound first, either from the intent or from the server
	 * reply.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.v_location:
			// Builds a 400×200 static map image URI, centred and marked at the shop's
			// "latitude,longitude" at zoom 10, and wraps it with the coordinates and address in a
			// LocationMessage for the map screen. If the stored own-location strings or the shop
			// coordinates fail to parse as doubles, the NumberFormatException is swallowed and no
			// screen opens.
			try {
				Intent tointent = new Intent(mContext, BaiDuMapActivity.class);
				Uri uri = Uri.parse("http://api.map.baidu.com/staticimage/v2")
						.buildUpon()
						.appendQueryParameter("width", "400")
						.appendQueryParameter("height", "200")
						.appendQueryParameter(
								"center",
								shopData.getLatitude() + ","
										+ (shopData.getLongitude()))
										.appendQueryParameter(
												"markers",
												shopData.getLatitude() + ","
														+ (shopData.getLongitude()))
														.appendQueryParameter("zoom", "10")
														.appendQueryParameter("markerStyles",
																"s,A,0xff0000").build();
				double selfLatitude = Double.parseDouble(SharedPrefs
						.getLatitude());
				double selfLongitude = Double.parseDouble(SharedPrefs
						.getLongitude());
				LocationMessage locMsg = LocationMessage.obtain(Double.parseDouble(shopData.getLatitude()+""), Double.parseDouble(shopData.getLongitude()+""), shopData.getAddress()+"", uri);
				tointent.putExtra("location", locMsg);
				startActivity(tointent);
			} catch (NumberFormatException e) {
			}
			break;
		case R.id.bigPic:
			// Only the shop's owner, whose saved id matches the shop's user id, can replace the
			// header picture; the selector is limited to one image with a camera option.
			if(getSavedUserId().equals(shopData.getUser_id())){
				Intent picIntent = new Intent(mContext, MultiImageSelectorActivity.class);
				picIntent.putExtra("show_camera", true);
				picIntent.putExtra("max_select_count", 1);
				picIntent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_SINGLE);
				startActivityForResult(picIntent, PAGE_REQUEST_CODE);
			}
			break;
		case R.id.textView_singleinfo_attention:
			// The callback gets attentionText so it can update the button from the server reply.
			// On your own shop the button reads 编辑 and opens your info editor, as on MerchantActivity.
			if (shopData.getUser_id().equals(getSavedUserId())) {
				startActivity(new Intent(mContext, MyInfoActivity.class));
			} else {
				HttpRequestApi.addAttention(shopData.getUser_id(), new ShopDetailAttentionCallback(this, mContext, attentionText));
			}
			break;
		case R.id.photo:

			// Opens the photo album for the owner id taken from shopData, started through mContext
			// rather than this activity.
			Intent toPhotoIntent = new Intent(mContext, MyPhotoActivity.class);
			Bundle toPhotoBundle = new Bundle();
			toPhotoBundle.putString("to_user_id", shopData.getUser_id());
			toPhotoIntent.putExtras(toPhotoBundle);
			mContext.startActivity(toPhotoIntent);
			break;
		case R.id.see_comment: {
			Intent tointent = new Intent(mContext, ShopCommentActivity.class);
			Bundle toBundle = new Bundle();
			// The comment screen gets toUserId under "shop_id", so the shop is identified there by
			// its user id.
			toBundle.putString("shop_id", toUserId);
			tointent.putExtras(toBundle);
			startActivity(tointent);
		}
		break;
		case R.id.into_introduction: {
			Intent tointent = new Intent(mContext, ShopMsgActivity.class);

			tointent.putExtra("to_user_id", toUserId);

			mContext.startActivity(tointent);
		}
		break;
		case R.id.call:// 电话打电话
			// Places the call directly with the ACTION_CALL action string and a tel: URI built
			// from the shop's phone.
			Intent intent = new Intent("android.intent.action.CALL",
					Uri.parse("tel:" + shopData.getPhone() + ""));
			startActivity(intent);
			break;

		case R.id.imageView_findfragmentlistviewitem_icon: {// 事件点击，进入商家身份认证页面

			Intent toIdIntent = new Intent(mContext, ShopIdentifyInfoActivity.class);
			Bundle bundle = new Bundle();
			// ShopIdentifyInfoActivity reads this same "to_user_id" key to request the
			// certification record.
			bundle.putString("to_user_id", toUserId);
			toIdIntent.putExtras(bundle);
			startActivity(toIdIntent);
		}
		break;
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {

		super.onRestart();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("TAG", requestCode + " ： " + resultCode);
		switch (requestCode) {
		case PAGE_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				// The selector returns its picks as a serializable list under "select_result";
				// anything other than exactly one image is ignored.
				List<Image> imgList = (List<Image>)data.getSerializableExtra("select_result");
				if(imgList != null && imgList.size() == 1){
					Intent intent = new Intent(mContext, CutPicActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("image_url", imgList.get(0).path);
					// The cropper is asked for screen width by two thirds of it (e.g. 1080 × 720)
					// plus an upload address; these extra keys, "img_hight" spelling included,
					// must match what CutPicActivity reads.
					bundle.putInt("img_width", SharedPrefs.getWidth());
					bundle.putInt("img_hight",
							SharedPrefs.getWidth() * 2 / 3);
					bundle.putString("send_url",
							"https://www.appserver.example/Home/Shop/updatePhotoWall.html");
					// Logs the path resolved from data.getData(), which is separate from the path
					// handed to the cropper, taken from the selector list.
					Logger2.log(Tag,
							Tag
							+ "paht:"
							+ ImageUtils.getPathFromUri(mContext,
									data.getData()));
					intent.putExtras(bundle);
					startActivityForResult(intent, 3);
				}
			}
			break;
		case 3:
			// The crop screen reports success with result code 1, not RESULT_OK. The cropped
			// bitmap is read from AppConfig.cachedBitmap.
			if (resultCode == 1) {
				showBigPicBitmap();
			}
			break;
		default:
			break;
		}
	}

	/**裁剪上传成功之后显示大图*/
	private void showBigPicBitmap() {
		// If setting the cached bitmap throws OutOfMemoryError, the header keeps its previous
		// image.
		try {
			iv_bigPic.setImageBitmap(AppConfig.cachedBitmap);
		} catch (OutOfMemoryError e) {
			return;
		}
	}

	/**
	 * 把商家信息设置到ui上
	 */
	public void bindShopInfo() {
		// Appending "" turns a null name into the text "null" instead of failing; the same star
		// value drives both the rating bar and its text.
		titleText.setText(shopData.getShop_name() + "");
		tv_name.setText(shopData.getShop_name() + "");
		rb_star.setRating(shopData.getStar());
		tv_attentionCount.setText(shopData.getAttention_count() + "");
		tv_startNum.setText(shopData.getStar() + "");
		int evaluateCount = shopData.getEvaluate_count();
		tv_evaluateCount.setText("点评:" + evaluateCount);
		tv_evaluate.setText(shopData.getEvaluate() + "");
		tv_evaluate.setOnClickListener(new ShopCommentOpenListener(this));
		// With no reviews the placeholder replaces the review block; with one or more, both views
		// keep the visibility set in the layout.
		if (evaluateCount < 1) {//隐藏点评内容
			View no = findViewById(R.id.no_evaluate);
			LinearLayout has = (LinearLayout) findViewById(R.id.has_evaluate);
			no.setVisibility(View.VISIBLE);
			has.setVisibility(View.GONE);
		}

		tv_location.setText(shopData.getAddress() + "");
		tv_businessTime.setText(shopData.getBusiness_time() + "");
		// The logo falls back to default_head_image.
		setImageViewIcon(shopData.getLogo(), iconImage,
				AppConfig.iconLoadOption, R.drawable.default_head_image);
	}

	/**
	 * 绑定商家特色
	 */
	public void bindCharacteristics() {
		addCharacteristicTags(shopData.getCharacteristic());
	}

	/**
	 * 绑定商家动态
	 */
	public void bindImages() {
		// The placeholder shows when the image list is null or empty, but the adapter still gets
		// the list as it is, null included.
		if(shopData.getImg() != null && shopData.getImg().size() > 0){
			txtNodync.setVisibility(View.GONE);
		}else{
			txtNodync.setVisibility(View.VISIBLE);
		}
		// Max width is screen width less 100 dp; each cell is that less two 3 dp gaps, divided by
		// three. At 1080 px and 3 px per dp that gives 780 px max and (780 − 18) / 3 = 254 px per
		// cell.
		picAdapter = new UserPhotoGridAdapter(
				mContext,
				shopData.getImg(),//图片
				shopData.getUser_id(),//发布动态用户id
				SharedPrefs.getWidth()-DensityUtils.dpToPx(mContext, 100),//图片最大宽度
				(SharedPrefs.getWidth()-DensityUtils.dpToPx(mContext, 100)-2*DensityUtils.dpToPx(mContext,3))/3,//图片宽度
				gv_dync_images);
		gv_dync_images.setAdapter(picAdapter);
	}

	/**
	 * 添加客服
	 * @param itemDatas
	 */
	public void addServiceUsers(List<ServiceUser> itemDatas) {
		// Clearing first keeps repeated calls from stacking avatars; itemDatas must not be null.
		shoppersLayout.removeAllViews();
		final int count = itemDatas.size();
		// Rounds the width down to a multiple of 30, e.g. 1085 → 1080; each tile is then 7/30 of
		// that (252 px) and its icon a fifth (216 px).
		final int w = SharedPrefs.getWidth() / 30 * 30;
		final List<ServiceUser> users = itemDatas;
		for (int i = 0; i < count; i++) {
			RelativeLayout itemLayout = new RelativeLayout(mContext);
			RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
					7 * w / 30, 7 * w / 30);
			itemLayout.setPadding(DensityUtils.dpToPx(mContext, 5),
					DensityUtils.dpToPx(mContext, 5), DensityUtils.dpToPx(mContext, 5),
					DensityUtils.dpToPx(mContext, 5));
			itemLayout.setLayoutParams(lParams);
			itemLayout.setBackgroundColor(getResources().getColor(
					R.color.bg_gray));
			ImageView icon = new ImageView(mContext);
			RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
					w / 5, w / 5);
			iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			icon.setLayoutParams(iconParams);
			setImageViewIcon(users.get(i).getIcon(), icon, AppConfig.iconLoadOption,
					R.drawable.default_shop);
			// Each icon is tagged with its index and every listener receives the whole users list,
			// so the index ties a click to one ServiceUser.
			icon.setTag(i);
			icon.setOnClickListener(new ServiceChatClickListener(this, users));
			itemLayout.addView(icon, iconParams);
			itemLayout.setTag(i);
			// This white background replaces the gray one set above, so the gray never shows.
			itemLayout.setBackgroundColor(getResources().getColor(R.color.white));
			shoppersLayout.addView(itemLayout);
		}
	}

	public void updateAttentionButton() {
		// The scroll threshold is computed here, e.g. 918 px on a 1080 px wide screen.
		scrollThreshold = (int) (SharedPrefs.getWidth() * 0.85);
		attentionText.setText("+关注");
		// There are three states. Your own shop reads 编辑 in orange; is_attention of 1 reads 取消关注
		// in gray and selected; any other value reads +关注 in orange. Every branch overwrites the
		// text set just above.
		if (shopData.getUser_id().equals(getSavedUserId())) {
			attentionText.setVisibility(View.VISIBLE);

			attentionText.setText("编辑");
			attentionText.setTextColor(Color.rgb(254, 129, 0));
			attentionText.setSelected(false);

		} else {
			attentionText.setVisibility(View.VISIBLE);
			if (shopData.getIs_attention() == 1) {
				attentionText.setTextColor(Color.GRAY);
				attentionText.setText("取消关注");
				attentionText.setSelected(true);
			} else {
				attentionText.setText("+关注");
				attentionText.setTextColor(Color.rgb(254, 129, 0));
				attentionText.setSelected(false);
			}

		}
	}

	/**
	 * 装载大图
	 * 
	 * @param list
	 */
	public void loadBigPic(List<ImgData> list) {
		try {
			int count = list.size();
			// An empty list sets the default picture as background; list must not be null.
			if (count == 0) {
				iv_bigPic.setBackgroundResource(R.drawable.userdetailbigpic);
			}
			// Every image is loaded into the same view in turn, and each pass overwrites the tag,
			// so the tag ends with the last URL.
			for (int i = 0; i < count; i++) {
				String icon = list.get(i).getImg();
				iv_bigPic.setTag(icon);
				setImageViewIcon(icon, iv_bigPic, 0,
						R.drawable.userdetailbigpic);
			}
		} catch (OutOfMemoryError e) {

		}
	}

	public void addCharacteristicTags(List<String> characteristics) {
		int count = characteristics.size();
		// Clearing first keeps repeated calls from stacking tags; entries that isNull flags are
		// skipped, so there can be fewer tags than list entries.
		characteristicLayout.removeAllViews();
		for (int i = 0; i < count; i++) {
			if (!isNull(characteristics.get(i)))
				characteristicLayout.addView(
						createTagView(characteristics.get(i), 12),
						new ViewGroup.MarginLayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}
	/**
	 * Builds one tag chip: black single-line text ellipsized at the end, with 7 dp side padding
	 * and 5 dp top and bottom padding. textSize is in sp, the unit setTextSize(float) uses.
	 */
	private TextView createTagView(String tag, int textSize) {
		final TextView view = new TextView(mContext);
		view.setTextColor(Color.BLACK);
		view.setBackgroundResource(R.drawable.bg_black_radio);
		view.setGravity(Gravity.CENTER);
		view.setSingleLine(true);
		view.setTextSize(textSize);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		view.setEllipsize(TextUtils.TruncateAt.END);
		view.setPadding(DensityUtils.dpToPx(mContext, 7),
				DensityUtils.dpToPx(mContext, 5), DensityUtils.dpToPx(mContext, 7),
				DensityUtils.dpToPx(mContext, 5));
		view.setText(tag);
		return view;
	}
	/**
	 * Pager adapter over pageViews. instantiateItem adds the stored view and returns that same
	 * view as the page key, which isViewFromObject matches by identity; destroyItem removes the
	 * view by position.
	 */
	public class MyImageViewAdapter extends PagerAdapter {

		public int getCount() {
			return pageViews.size();
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews.get(position));
		}
	}
}
