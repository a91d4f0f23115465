/*
 * Lets the signed-in user view and edit their profile. initViews sets the layout, initData looks
 * up the views, loadData fills them from values AppUtils has stored, and setListeners sends all
 * their clicks to onClick. Nickname, signature and tags are edited in other activities, and
 * onActivityResult rereads the stored value when each one returns. Sex and birthday are chosen in
 * dialogs whose listeners lead to updateSex and initAll. A new avatar comes back as request 1 or
 * 10, is cropped as request 3, and is then shown, saved and uploaded. Every request rebuilds the
 * inherited requestParams field before sending it.
 */
package com.zenbenix.dgo.android.activity.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.zenbenix.android.utils.AppUtils;
import com.zenbenix.android.utils.ImageListenerFactory;
import com.zenbenix.android.utils.Logger2;
import com.zenbenix.android.utils.UriUtils;
import com.zenbenix.android.utils.VolleyHelper;
import com.zenbenix.android.view.LoadingDialog;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.BaseActivity;
import com.zenbenix.dgo.android.CropImageActivity;
import com.zenbenix.dgo.android.MySignActivity;
import com.zenbenix.dgo.android.MyTagActivity;
import com.zenbenix.dgo.android.UserInfoProvider;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyInfoActivity extends BaseActivity {
	// 昵称请求吗
	private static final int REQUEST_NICKNAME = 2;
	// 个性签名请求码
	private static final int REQUEST_SIGN = 4;
	// 我的标签请求码
	private static final int REQUEST_TAG = 5;

	/**
	 * 标签
	 */
	private TextView tagText;
	/**
	 * 签名
	 */
	private TextView signText;
	/**
	 * 性别
	 */
	TextView sexText;
	/**
	 * 生日
	 */
	TextView birthView;
	/**
	 * 我的返回
	 */
	private View backButton;
	/**
	 * 昵称
	 */
	private TextView nicknameText;

	/**
	 * Clickable rows; setListeners points each at onClick, which tells them apart by view id.
	 */
	private RelativeLayout nicknameLayout;
	private RelativeLayout tagLayout;
	private RelativeLayout signLayout;
	private RelativeLayout headIconLayout;
	private RelativeLayout sexLayout;
	private RelativeLayout birthLayout;
	/**
	 * 登出
	 */
	TextView logoutButton;

	/**
	 * 头像类型
	 */
	private ImageView headIconView;
	// 设置生日
	int birthDay, birthMonth, birthYear;
	// 拍照后的路径
	String iconFilePath;

	/**
	 * 修改用户性别
	 * 
	 * @param sex
	 *            1为男，-1为女
	 */
	public void updateSex(final int sex) {
		// requestParams is shared by every request in this activity, so each call starts with a
		// fresh instance. SexUpdateCallback receives the chosen sex for when the response arrives.
		requestParams = new RequestParams();
		requestParams.put("token", getToken3());
		requestParams.put("user_id", getUserId());
		// Sent as text, so 1 becomes "1" and -1 becomes "-1".
		requestParams.put("sex", sex + "");
		sendRequestWithParams("https://www.service.example/Home/User/updateSex.html", requestParams,
				new SexUpdateResponse(this, context, new SexUpdateCallback(
						this, sex)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_setting_back:
			this.finish();
			break;
		case R.id.relativitylayout_myinfoactivity_headicon:
			showAvatarPicker();
			break;
		case R.id.relativitylayout_myinfoactivity_nickname:

			Intent intent1 = new Intent(MyInfoActivity.this, SetNickNameActivity.class);
			// onActivityResult handles REQUEST_NICKNAME (2) by rereading the nickname from
			// AppUtils.
			startActivityForResult(intent1, REQUEST_NICKNAME);

			break;

		case R.id.relativitylayout_myinfoactivity_sex:
			final AlertDialog dialog = new AlertDialog.Builder(MyInfoActivity.this).create();

			dialog.show();
			View dialogView = LayoutInflater.from(this).inflate(R.layout.myinfoactivitydialog,null);

			// The inflated view is added to the dialog's window only after show(), with
			// wrap-content size.
			dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));

			/**
			 * 获得核对按钮(男)
			 */
			RelativeLayout nan = (RelativeLayout) dialogView
					.findViewById(R.id.relativitylayout_myinfoactivity_dialog_setMan);
			/**
			 * 获得核对按钮(女)
			 */
			RelativeLayout nv = (RelativeLayout) dialogView
					.findViewById(R.id.relativelayout_myinfoactivity_dialog_setWoman);
			// Both choice listeners get this activity and the dialog.
			nan.setOnClickListener(new SetManClickListener(this, dialog));
			nv.setOnClickListener(new SetWomanClickListener(this, dialog));
			break;
		case R.id.relativitylayout_myinfoactivity_showbirth:
			// This dialog takes its view through setView. The date picker and confirm button are
			// looked up through the dialog after show(), once the view is attached.
			final View view = getLayoutInflater().inflate(R.layout.dialog_item, null);
			final AlertDialog builder = new AlertDialog.Builder(context)
					.setView(view).create();
			builder.show();
			/**
			 * 获得dialog中的日期选择器
			 */
			final DatePicker datePicker = (DatePicker) builder
					.findViewById(R.id.datePicker1);

			/**
			 * 获得核对按钮
			 */
			View confirm = builder
					.findViewById(R.id.button_birthDialog);
			// initAll sends the birthYear, birthMonth and birthDay fields, so they must be set
			// before it runs.
			confirm.setOnClickListener(new BirthConfirmListener(this, datePicker,builder));
			break;
		case R.id.relativitylayout_myinfoactivity_mytag:
			Intent intent3 = new Intent(MyInfoActivity.this, MyTagActivity.class);
			startActivityForResult(intent3, REQUEST_TAG);
			break;
		case R.id.relativitylayout_myinfoactivity_mysign:
			Intent intent4 = new Intent(MyInfoActivity.this, MySignActivity.class);
			startActivityForResult(intent4, REQUEST_SIGN);
			break;
		case R.id.textView_myinfoactivity_backlogin:
			logout();
			break;

		}
	}

	/**
	 * 修改用户出生年月
	 */
	public void initAll() {

		requestParams = new RequestParams();
		requestParams.put("token", getToken3());
		requestParams.put("user_id", getUserId());
		// The date is joined without zero padding, so 1990, 5 and 3 give "1990-5-3".
		requestParams.put("ex_06", birthYear + "-" + birthMonth + "-" + birthDay);

		sendRequestWithParams("https://www.service.example/Home/User/updateBirthday.html", requestParams,
				new BirthUpdateResponse(this, context,
						new BirthUpdateCallback(this)));

	}

	public void showAvatarPicker() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("头像选择");

		// Both listeners get this activity. Picked images come back to onActivityResult as request
		// 1 with a content URI, or request 10 with the file at iconFilePath.
		builder.setNegativeButton("相册选取", new GalleryPickListener(this));

		builder.setPositiveButton("相机拍照", new CameraPickListener(this));
		builder.setCancelable(true);

		AlertDialog dialog = builder.create();
		// The window size is set on the dialog's window attributes before show().
		WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
		wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

		// 设置dialog以外的地方按下能取消
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("TAG", requestCode + " ： " + resultCode);
		switch (requestCode) {
		// Request 1 converts the returned URI to a file path and asks CropImageActivity for a 100
		// by 100 crop, whose answer arrives as request 3. A null intent skips the crop.
		case 1:
			if (data != null) {
				Intent intent = new Intent(context, CropImageActivity.class);
				Bundle arguments = new Bundle();
				String uri = UriUtils.getPath(context, data.getData());
				// Appending "" turns a null path into the text "null" instead of passing null.
				arguments.putString("image_url", uri + "");
				arguments.putInt("img_width", 100);
				arguments.putInt("img_hight", 100);
				Logger2.log(tag,tag+"paht:"+UriUtils.getPath(context, data.getData()));
				intent.putExtras(arguments);

				startActivityForResult(intent, 3);
			}
			break;
		// The nickname, signature and tag cases ignore resultCode and reread stored values, so the
		// labels show what AppUtils holds even if the user backed out.
		case REQUEST_NICKNAME:

			nicknameText.setText(AppUtils.getNickName(context));
			break;

		// Only result code 1 from the crop counts as success. refreshHeadIcon then takes the
		// cropped image from UserInfoProvider.headBitmap.
		case 3:
			if (resultCode == 1) {
				refreshHeadIcon();
			}
			break;
		case REQUEST_SIGN:

			signText.setText(AppUtils.getSignature(context));
			break;
		case REQUEST_TAG:
			// A tag count of 3, for example, shows 已经选择3个.
			tagText.setText("已经选择" + AppUtils.getTagCount(context) + "个");
			break;
		// Request 10 runs the same 100 by 100 crop as request 1, but on the file at iconFilePath,
		// and only if that file exists.
		case 10:
			File file = new File(iconFilePath);
			if (file.exists()) {
				Intent intent = new Intent(context, CropImageActivity.class);
				Bundle arguments = new Bundle();
				arguments.putString("image_url", file.getPath() + "");
				arguments.putInt("img_width", 100);
				arguments.putInt("img_hight", 100);
				intent.putExtras(arguments);
				startActivityForResult(intent, 3);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 退出登录接口
	 * */
	final void logout() {

		LoadingDialog.show(context);
		// Making the button unclickable stops repeated taps while the request runs. The button is
		// also passed to LogoutResponse.
		logoutButton.setClickable(false);

		requestParams = new RequestParams();
		requestParams.put("token", getToken3());
		requestParams.put("user_id", getUserId());
		// The logout request also sends the stored longitude, latitude and address.
		requestParams.put("longitude", AppUtils.getLongitude(context));
		requestParams.put("latitude", AppUtils.getLatitude(context));
		requestParams.put("address", AppUtils.getAddress(context));

		sendRequestWithParams("https://www.service.example/Home/User/logout.html", requestParams,
				new LogoutResponse(this, context, new LogoutCallback(this),
						logoutButton));

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * 刷新头像
	 */
	private void refreshHeadIcon() {
		// The cropped bitmap is shown at once, before it is saved and uploaded.
		headIconView.setImageBitmap(UserInfoProvider.headBitmap);
		uploadHeadIcon(UserInfoProvider.headBitmap);
	}

	/**
	 * 保存并上传头像
	 */
	private void uploadHeadIcon(Bitmap bitmap) {

		String sdState = Environment.getExternalStorageState();
		// Without mounted external storage, nothing is saved or uploaded and no message is shown.
		if (sdState.equals(Environment.MEDIA_MOUNTED)) {

			// The file is head.jpg in the dgo folder on external storage. An old copy is deleted
			// first, and mkdirs creates the folder when it is missing.
			File file = new File(Environment.getExternalStorageDirectory()+ "/dgo", "head.jpg");
			if (file.exists()) {
				file.delete();
			}
			file.getParentFile().mkdirs();

			FileOutputStream fos;
			try {
				fos = new FileOutputStream(file);
				// The bitmap is compressed as PNG, which ignores the quality argument of 100. A
				// false return becomes an IOException, so it gets the same failure toast as a
				// write error.
				boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
				if (!written) {
					throw new IOException("compress failed");
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(context, "头像保存失败", Toast.LENGTH_SHORT).show();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(context, "头像保存失败", Toast.LENGTH_SHORT).show();
				return;
			}

			requestParams = new RequestParams();
			requestParams.put("token", getToken3());
			requestParams.put("user_id", getUserId());
			requestParams.put("longitude", AppUtils.getLongitude(context));
			requestParams.put("latitude", AppUtils.getLatitude(context));
			requestParams.put("address", AppUtils.getAddress(context));
			try {
				// RequestParams declares FileNotFoundException for file parameters; this case also
				// shows the failure toast and sends nothing.
				requestParams.put("icon", file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(context, "头像保存失败", Toast.LENGTH_SHORT).show();
				return;
			}

			// The loading dialog appears only after the file and parameters are ready.
			// IconUploadCallback receives the bitmap for when the upload answers.
			LoadingDialog.show(context);
			sendRequestWithParams("https://www.service.example/Home/User/updateIcon.html", requestParams,
					new IconUploadResponse(this, context,
							new IconUploadCallback(this, bitmap)));

		}

	}

	@Override
	protected void initViews() {
		// Only the layout is set here; the views are looked up in initData.
		setContentView(R.layout.activity_myinfo);
	}

	@Override
	protected void initData() {
		// Every view field used by loadData, setListeners and onClick is assigned here from the
		// activity_myinfo layout.
		tagText = (TextView) findViewById(R.id.textView_myinfoactivity_mytag);// 初始化标签
		signText = (TextView) findViewById(R.id.textView_myinfoactivity_mysign);// 初始化签名
		birthView = (TextView) findViewById(R.id.textView_myinfoactivity_showbirth);// 初始化生日

		backButton = (View) findViewById(R.id.imageView_setting_back);

		nicknameLayout = (RelativeLayout) findViewById(R.id.relativitylayout_myinfoactivity_nickname);
		tagLayout = (RelativeLayout) findViewById(R.id.relativitylayout_myinfoactivity_mytag);
		signLayout = (RelativeLayout) findViewById(R.id.relativitylayout_myinfoactivity_mysign);
		headIconLayout = (RelativeLayout) findViewById(R.id.relativitylayout_myinfoactivity_headicon);
		sexLayout = (RelativeLayout) findViewById(R.id.relativitylayout_myinfoactivity_sex);
		birthLayout = (RelativeLayout) findViewById(R.id.relativitylayout_myinfoactivity_showbirth);

		logoutButton = (TextView) findViewById(R.id.textView_myinfoactivity_backlogin);

		headIconView = (ImageView) findViewById(R.id.imageView_myinfoactivity_headicon);// 初始化头像

		sexText = (TextView) findViewById(R.id.textView_myinfoactivity_showsex);// 初始化性别
		nicknameText = (TextView) findViewById(R.id.textView_myinfoactivity_nickname);
	}

	@Override
	protected void loadData() {
		signText.setText(AppUtils.getSignature(context));
		birthView.setText(AppUtils.getBirthday(context));
		tagText.setText("已经选择" + AppUtils.getTagCount(context) + "个");

		// The stored sex uses 1 for male and -1 for female. Any other value, such as 0, shows 未知.
		int sex = AppUtils.getSex(context);
		if (sex == -1) {
			sexText.setText("女");
		} else if (sex == 1) {
			sexText.setText("男");
		} else {
			sexText.setText("未知");
		}

		nicknameText.setText(AppUtils.getNickName(context));

		String iconUrl = AppUtils.getIconUrl(context);
		// With no stored icon URL, the view keeps the image from its layout.
		if (!TextUtils.isEmpty(iconUrl)) {
			ImageLoader loader = VolleyHelper.getInstance(this).getImageLoader();
			headIconView.setTag(iconUrl);
			// Volley's ImageLoader fetches the icon scaled to at most 500 by 500, and the listener
			// falls back to default_head_image.
			loader.get(iconUrl, ImageListenerFactory.getImageListener(headIconView, R.drawable.default_head_image, R.drawable.default_head_image), 500, 500);
		}
	}

	@Override
	protected void setListeners() {

		// Every row and the logout text share onClick as their listener.
		backButton.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		tagLayout.setOnClickListener(this);
		signLayout.setOnClickListener(this);
		headIconLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		birthLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);

	}

}
