/*
 * Shows another user's profile in one of two layouts, a merchant page or a personal page, chosen
 * by whether userDetail.getEx_07() equals 1. On start and on every resume it requests the profile
 * for to_user_id, and the response is handled by objects that are given this activity. Once
 * userDetail holds the profile, selectContentLayout, selectViewBinding, selectListeners and
 * initAll must run in that order, because each uses what the one before set up. All four, and the
 * show methods, branch on the same ex_07 value, so they only touch the view fields bound for the
 * active layout. On the signed-in user's own personal page, the large picture can be replaced by
 * an album or camera pick followed by a crop and upload.
 */
package com.zenbenix.dgo.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenix.android.adapter.UserPhotoAdapter;
import com.zenbenix.android.utils.AppUtils;
import com.zenbenix.android.utils.Logger2;
import com.zenbenix.android.utils.UriUtils;
import com.zenbenix.android.view.BGAFlowLayout;
import com.zenbenix.android.view.LoadingDialog;
import com.zenbenix.android.view.MyGridView;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.activity.loginreg.LoginActivity;
import com.zenbenix.dgo.android.common.HeadIconHolder;
import com.zenbenix.dgo.android.entity.SaveEntryData;
import com.zenbenix.dgo.android.entity.UserDetailData;
import com.loopj.android.http.RequestParams;
import com.belretix.provider.SOSOLocationActivity;

import io.rong.imkit.RongIM;

import java.io.File;

public class MerchantActivity extends BaseActivity{
	
	/**
	 * On the user's own profile (toUserId equals the signed-in id), the follow button and the chat
	 * entry are hidden; on any other profile both are shown. This needs a non-null toUserId and
	 * the views bound by selectViewBinding. It then fills in the layout that matches ex_07.
	 */
	public void initAll(){
		updateAttentionButton();
		if (toUserId.equals(getUserId())) {
			attentionButton.setVisibility(View.INVISIBLE);
			chatView.setVisibility(View.GONE);
		}else{
			attentionButton.setVisibility(View.VISIBLE);
			chatView.setVisibility(View.VISIBLE);
		}
		if(userDetail.getEx_07()==1){//是商家
			showMerchantInfo();
		}else{
			showSingleInfo();
		}
	}
	
	/**
	 * This compares the profile id from the response, not toUserId, with the signed-in id. A
	 * followed profile (is_attention 1) shows 已关注, in black on the merchant layout or white on the
	 * personal one, with the view selected. Any other value shows +关注 in red, unselected.
	 */
	public void updateAttentionButton() {
		if (userDetail.get_id().equals(getUserId())) {
			attentionButton.setVisibility(View.INVISIBLE);
		}else{
			attentionButton.setVisibility(View.VISIBLE);
			if (userDetail.getIs_attention() == 1) {// 已关注
				if(userDetail.getEx_07()==1){
					attentionButton.setTextColor(Color.BLACK);
				}else{
					attentionButton.setTextColor(Color.WHITE);
				}
				attentionButton.setText("已关注");
				attentionButton.setSelected(true);
			} else {// 未关注
				attentionButton.setText("+关注");
				attentionButton.setTextColor(Color.RED);
				attentionButton.setSelected(false);
			}
		}
	}
	

	/**
	 * The profile is fetched again each time the screen comes back, so the follow state and
	 * details are reloaded rather than kept from the first load.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		requestUserInfo();
	}
	
	
	public void showMerchantInfo(){
		// Appending "" turns any value into text; a null field shows as the word null.
		titleView2.setText(userDetail.getName()+"");
		nameView.setText(userDetail.getName()+"");
		// The distance is shown exactly as returned, after a fixed label; no unit or formatting is
		// added here.
		distanceView.setText("距离当前位置："+userDetail.getDistance());
		addressView.setText(userDetail.getAddress()+"");
		operatingRangeView.setText(userDetail.getOperating_range()+"");
		loadImage(userDetail.getIcon(),iconView,
				HeadIconHolder.iconImageType);
	}
	
	public void showSingleInfo(){
		// This adds one TextView per interest to the flow layout, in list order; an empty interest
		// list adds none.
		int length = userDetail.getInterest().size();
		for (int i = 0; i < length; i++) {
			TextView tv = new TextView(this);
			tv.setPadding(5, 0, 5, 5);
			tv.setText(userDetail.getInterest().get(i).getName()+"");
			tagFlowLayout.addView(tv);
		}
		nameView.setText(userDetail.getName()+"");
		activityContentView.setText(userDetail.getTime()+"");
		myTagContentView.setText(userDetail.getEx_04()+"");
		String large_icon = userDetail.getLarge_icon();
		// The picture gets a 3:2 frame from the stored width, so 720 gives a height of 480 after
		// integer division. The crop request in onActivityResult uses the same ratio, so a new
		// picture fits this frame.
		bigPicView.getLayoutParams().height = (SaveEntryData.width*2)/3 ;
		// An empty large_icon falls back to the bundled default drawable.
		if (!isEmptyString(large_icon)) {
			loadImage(userDetail.getLarge_icon(),bigPicView,
					0);
		}else{
			Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.moren);
			bigPicView.setImageBitmap(bm);
		}
		
		// Sex values 1 and 2 pick the two icons; any other value leaves the icon as the layout set
		// it.
		int sex = userDetail.getSex();
		if(sex==1){
			sexView.setImageResource(R.drawable.blue);
		}else if(sex==2){
			sexView.setImageResource(R.drawable.red);
		}
		// The photo grid adapter is rebuilt from the profile's image list and id each time this
		// runs.
		photoAdapter = new UserPhotoAdapter(context,userDetail.getImg(),userDetail.get_id());
		dyncGridView.setAdapter(photoAdapter);
	}
	
	/**
	 * Ids from both layouts are matched here. The two back ids both finish the screen, and the two
	 * follow ids both call addAttention.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_merchantactivity_back:
			finish();
			break;
		case R.id.textView_merchantactivity_add_attention:
			addAttention();
			break;
		case R.id.relativelayout_location:
			// The map screen receives the profile's longitude, latitude and address as extras.
			intent = new Intent(this,SOSOLocationActivity.class);
			bundle = new Bundle();
			bundle.putDouble("longitude", userDetail.getLongitude());
			bundle.putDouble("latitude", userDetail.getLatitude());
			bundle.putString("address", userDetail.getAddress()+"");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.chat:
			int userId = AppUtils.getLoginUserId(context);
			int token = AppUtils.getLoginToken(context);
			// A user id or token of -1 from AppUtils counts as signed out and opens login instead
			// of the chat.
			if (userId == -1 || token == -1) {
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			} else {
				// The private chat targets toUserId and uses the profile name as its title.
				RongIM.getInstance().startPrivateChat(context, toUserId,userDetail.getName());
			}
			break;
		case R.id.shop_dycn:
			//店铺动态
			intent = new Intent(this, ShopDyncActivity.class);
			bundle = new Bundle();
			bundle.putString("to_user_id", userDetail.get_id());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.imageView_singleinfo_back:
			finish();
			break;
		case R.id.imageView_singleinfo_bigPic:
			//增加大图
			showPhotoPickDialog();
			break;
		case R.id.textView_singleinfo_attention:
			addAttention();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shows the loading dialog, then posts the signed-in user, the viewed user and the current
	 * location. The response goes to MerchantUserInfoHandler with a callback that holds this
	 * activity.
	 */
	public void requestUserInfo() {
		LoadingDialog.show(context);
		requestParams = new RequestParams();
		requestParams.put("token",getToken3());
		requestParams.put("user_id", getUserId());
		requestParams.put("to_user_id", toUserId);
		requestParams.put("longitude", AppUtils.getLongitude(context));
		requestParams.put("latitude", AppUtils.getLatitude(context));
		requestParams.put("address", AppUtils.getAddress(context));
		sendRequestWithParams(
				"https://www.app-server.example/Home/User/userInfo.html",
				requestParams,
				new MerchantUserInfoHandler(this,context,new MerchantUserInfoCallback(this)));
	}

	/**
	 * Only the token, the user id and the target id are sent. The handler also gets
	 * attentionButton, the view bound for whichever layout is active.
	 */
	public void addAttention() {
		requestParams = new RequestParams();
		requestParams.put("token",getToken3());
		requestParams.put("user_id", getUserId());
		requestParams.put("to_user_id", toUserId);
		sendRequestWithParams(
				"https://www.app-server.example/Home/Attention/add.html",
				requestParams,
				new MerchantAttentionHandler(this, context,
						new MerchantAttentionCallback(this), attentionButton));
	}
	
	/**
	 * Posts a friend request with the current location; the target goes in friend_id rather than
	 * to_user_id.
	 */
	public void addFriend() {
		requestParams = new RequestParams();
		requestParams.put("token",getToken3());
		requestParams.put("user_id", getUserId());
		requestParams.put("friend_id", toUserId);
		requestParams.put("longitude", AppUtils.getLongitude(context));
		requestParams.put("latitude", AppUtils.getLatitude(context));
		requestParams.put("address", AppUtils.getAddress(context));
		sendRequestWithParams(
				"https://www.app-server.example/Home/UserFriends/add.html",
				requestParams, new MerchantAddFriendHandler(this,
						context, new MerchantAddFriendCallback(this)));
	}
	
	/**
	 * Id of the profile being viewed, read from the to_user_id extra in setListeners.
	 */
	String toUserId;
	/**
	 * Shared by the click cases; each case replaces them before use.
	 */
	Intent intent;
	Bundle bundle;
    /**
     * Starts as an empty object and must hold the fetched profile before any layout, binding or
     * display method runs.
     */
    UserDetailData userDetail = new UserDetailData();
	private ImageView bigPicView;
	private ImageView sexView;
	private TextView myTagContentView;
	private TextView activityContentView;

	private BGAFlowLayout tagFlowLayout;

	private TextView nameView;
	private TextView attentionButton;
	private View chatView;
	private TextView titleView2;
	private TextView distanceView;
	private TextView operatingRangeView;
	private TextView addressView;
	private View backView;
	private View shopDyncView;
	private ImageView iconView;
	private RelativeLayout locationLayout;

	/**
	 * No layout is set here. The content view is chosen later by selectContentLayout from ex_07,
	 * so view lookups only work after that.
	 */
	@Override
	protected void initViews() {
	}

	@Override
	protected void initData() {
	}

	/**
	 * The launch intent must carry to_user_id, because initAll calls equals on toUserId.
	 */
	@Override
	protected void setListeners() {
		toUserId = getIntent().getStringExtra("to_user_id");
		requestUserInfo();
	}

	@Override
	protected void loadData() {
	}
	
	/**
	 * Must run before selectViewBinding, which looks up ids inside the layout set here.
	 */
	public void selectContentLayout(){
		if (userDetail.getEx_07() == 1) {// 商家
			setMerchantLayout();
		}else{//单身
			setSingleInfoLayout();
		}
	}
	
	/**
	 * 设置商家布局
	 */
	protected void setMerchantLayout() {
		setContentView(R.layout.activity_merchant);
	}

	/**
	 * 设置单身布局
	 */
	protected void setSingleInfoLayout() {
		setContentView(R.layout.activity_singleinfo);
	}

	
	/**
	 * Both branches bind nameView, attentionButton and backView to layout-specific ids and
	 * chatView to the shared chat id. Every other view field is bound only by its own branch.
	 */
	public void selectViewBinding(){
		if (userDetail.getEx_07() == 1) {//是商家
			findMerchantViews();
		}else{//单身
			findSingleInfoViews();
		}
	}

	/**
	 * 绑定商家控件
	 */
	protected void findMerchantViews() {
		shopDyncView = findViewById(R.id.shop_dycn);
		chatView = findViewById(R.id.chat);
		backView = findViewById(R.id.imageView_merchantactivity_back);
		titleView2 = (TextView) findViewById(R.id.textView_merchantactivity_title);
		nameView = (TextView) findViewById(R.id.textView_merchantactivity_name);
		distanceView = (TextView) findViewById(R.id.textView_merchantactivity_distance);
		operatingRangeView = (TextView) findViewById(R.id.textView_merchantactivity_operation_tag);
		addressView = (TextView) findViewById(R.id.textView_merchantactivity_address);
		iconView = (ImageView) findViewById(R.id.imageView_merchantactivity_icon);
		locationLayout = (RelativeLayout)findViewById(R.id.relativelayout_location);
		attentionButton = (TextView)findViewById(R.id.textView_merchantactivity_add_attention);
	}

	/**
	 * 绑定用户信息控件
	 */
	protected void findSingleInfoViews() {
		chatView = findViewById(R.id.chat);
		backView = findViewById(R.id.imageView_singleinfo_back);
		bigPicView = (ImageView)findViewById(R.id.imageView_singleinfo_bigPic);
		sexView = (ImageView)findViewById(R.id.imageView_singleinfo_sex);
		myTagContentView = (TextView)findViewById(R.id.textView_singleinfo_mytag_content);
		activityContentView = (TextView)findViewById(R.id.textView_singleinfo_activity_content);
		nameView = (TextView)findViewById(R.id.textView_singleinfo_name);
		attentionButton = (TextView)findViewById(R.id.textView_singleinfo_attention);
		tagFlowLayout = (BGAFlowLayout) findViewById(R.id.textView_singleinfo_tag_content);
		dyncGridView = (MyGridView) findViewById(R.id.gv_dycn_imgs);
	}

	/**
	 * Must follow selectViewBinding, because it attaches this activity to the views found there.
	 */
	public void selectListeners(){
		if (userDetail.getEx_07() == 1) {//是否为商家
			setMerchantListeners();
		}else{//单身
			setSingleInfoListeners();
		}
	}
	
	/**
	 * 设置商家监听器
	 */
	protected void setMerchantListeners() {
		backView.setOnClickListener(this);
		shopDyncView.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		attentionButton.setOnClickListener(this);
		chatView.setOnClickListener(this);
	}

	/**
	 * 设置用户信息的监听器
	 */
	protected void setSingleInfoListeners() {
		backView.setOnClickListener(this);
		chatView.setOnClickListener(this);
		sexView.setOnClickListener(this);
		attentionButton.setOnClickListener(this);
		// The large picture is clickable only on the signed-in user's own profile, and that click
		// opens the photo picker.
		if(getUserId().equals(toUserId)){
			bigPicView.setOnClickListener(this);
		}
	}
	
	//选择照片墙图片：相册或相机
	public void showPhotoPickDialog() {
		// The negative button picks from the album and the positive one opens the camera. Touching
		// outside or pressing back dismisses the dialog.
		Dialog photoPickDialog = new AlertDialog.Builder(context)
				.setTitle("照片墙选择")
				.setNegativeButton("相册选取", new MerchantAlbumPickListener(this))
				.setPositiveButton("相机拍照", new MerchantCameraListener(this)).show();

		WindowManager.LayoutParams lp = photoPickDialog.getWindow().getAttributes();

		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		photoPickDialog.setCanceledOnTouchOutside(true);
		photoPickDialog.setCancelable(true);
	}
	
	/**
	 * 拍照后存储路径
	 */
	String photoPath;
	
	/**
	 * Request 1 is the album pick, 10 the camera shot and 3 the crop. Both picks start crop
	 * request 3, sized to the stored width by two-thirds of it and given the upload address. Only
	 * a crop result code of 1 updates the picture.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("TAG", requestCode + " ： " + resultCode);
		switch (requestCode) {
		case 1:
			// A null data intent skips the crop.
			if (data != null) {
				Intent intent = new Intent(context,CropImageActivity.class);
				Bundle bundle = new Bundle();
				
				bundle.putString("image_url", UriUtils.getPathFromUri(context, data.getData())+"");
				bundle.putInt("img_width", SaveEntryData.width);
				bundle.putInt("img_hight", (SaveEntryData.width*2)/3);
				bundle.putString("send_url", "https://www.app-server.example/Home/User/updateLargeIcon.html");
				Logger2.debug(TAG, TAG+"paht:"+UriUtils.getPathFromUri(context, data.getData()));
				intent.putExtras(bundle);
				startActivityForResult(intent, 3);
			}
			break;
		case 3:
			if (resultCode == 1) {
				/** 修改界面显示图片 */
				showCroppedIcon();
			}
			break;
		case 10:
			// photoPath must be set before the camera result arrives, because new File throws on
			// null; if the file does not exist, the crop is skipped.
			File f = new File(photoPath);
			if (f.exists()) {
				Intent intent = new Intent(context,CropImageActivity.class);
				Bundle bundle = new Bundle();
				
				bundle.putString("image_url", f.getPath() + "");
				bundle.putInt("img_width", SaveEntryData.width);
				bundle.putInt("img_hight", (SaveEntryData.width*2)/3);
				bundle.putString("send_url", "https://www.app-server.example/Home/User/updateLargeIcon.html");
				intent.putExtras(bundle);
				startActivityForResult(intent, 3);
			}
			break;
		}
	}
	/**
	 * Shows whatever bitmap the static HeadIconHolder.croppedBitmap holds at that moment.
	 */
	private void showCroppedIcon() {
		bigPicView.setImageBitmap(HeadIconHolder.croppedBitmap);
	}
	
	private UserPhotoAdapter photoAdapter;
	private MyGridView dyncGridView;
}
