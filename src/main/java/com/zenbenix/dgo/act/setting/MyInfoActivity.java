/*
 * Shows and edits the signed-in user's profile: head icon, nickname, sign, birthday, sex, tags, a
 * two-dimension code screen and a shop introduction. initOther fills every field from SharedPrefs.
 * Each row click either opens another screen for a result or opens a dialog here, and
 * onActivityResult re-reads SharedPrefs for the field that screen changed. The head icon takes two
 * steps: the picker returns one path, that path goes to CutPicActivity, and a return of result 1
 * shows AppConfig.cachedBitmap. A Handler posts delayed sign-layout runnables, which onStop and
 * onDestroy cancel.
 */
package com.zenbenix.dgo.act.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.TwoDimensionCodeActivity;
import com.zenbenix.dgo.act.shop.ShopMsgActivity;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.entity.UserDetailData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.view.TimeLimitDatePickerDialog;
import com.lanmeRo.CutPicActivity;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.nereo.multi_image_selector.bean.Image;

public class MyInfoActivity extends BaseActivity {
	private RelativeLayout nicknameRow, tagRow, signRow, headIconRow, sexRow,
			birthRow, twoDimensionRow, introduceRow;
	/** 标签文字 **/
	private TextView tagText;

	/** 个性签名文字 **/
	TextView signText;

	/** 生日文字 **/
	TextView birthText;

	/** 昵称文字 **/
	private TextView nicknameText;

	/** 头像图片 **/
	private ImageView headIcon;

	/** 性别文字 **/
	TextView sexText;

	String updateValue;

	List<UserDetailData> userDetailList;

	/** 目标：去设置昵称 **/
	private static final int REQUEST_NICKNAME = 2;

	/** 目标：去设置标签 **/
	private static final int REQUEST_TAG = 5;

	/** 目标：打开图片选择器 选取头像图片 **/
	public static final int REQUEST_HEAD_ICON = 1;

	/** 目标：跳转去编辑个性签名 **/
	private static final int REQUEST_SIGN = 4;


	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_myinfo);
	}

	@Override
	protected void findViewById() {
		// TextView
		tagText = (TextView) this.findViewById(R.id.tv_myinfoactivity_mytag);
		signText = (TextView) this.findViewById(R.id.tv_myinfoactivity_mysign);
		birthText = (TextView) this
				.findViewById(R.id.tv_myinfoactivity_showbirth);

		// RelativeLayout
		nicknameRow = (RelativeLayout) this
				.findViewById(R.id.rly_myinfoactivity_nickname);
		tagRow = (RelativeLayout) this
				.findViewById(R.id.rly_myinfoactivity_mytag);
		signRow = (RelativeLayout) this
				.findViewById(R.id.rly_myinfoactivity_mysign);
		headIconRow = (RelativeLayout) this
				.findViewById(R.id.rly_myinfoactivity_headicon);
		sexRow = (RelativeLayout) this
				.findViewById(R.id.rly_myinfoactivity_sex);
		birthRow = (RelativeLayout) this
				.findViewById(R.id.rly_myinfoactivity_showbirth);

		// ImageView
		headIcon = (ImageView) this
				.findViewById(R.id.img_myinfoactivity_headicon);

		sexText = (TextView) this
				.findViewById(R.id.tv_myinfoactivity_showsex);
		nicknameText = (TextView) this
				.findViewById(R.id.tv_myinfoactivity_nickname);
		twoDimensionRow = (RelativeLayout) this
				.findViewById(R.id.rly_two_dimension_code);
		introduceRow = (RelativeLayout) this
				.findViewById(R.id.rly_introduce);
		setTitle("我的资料");

	}

	/**
	 * Runs the delayed sign runnables on the thread that built the activity; its queue is cleared
	 * in onStop and onDestroy.
	 */
	private Handler handler = new Handler();

	@Override
	protected void initOther() {
		String sign = SharedPrefs.getEx04();
		signText.setText(sign);

		Logger2.print("AAA", "sign_txt--other::"+signText);
		Logger2.print("AAA", "sign_txt.getLineCount()--other::"+signText.getLineCount());
		// The half-second delay lets the sign text be laid out before InitSignGravityRunnable
		// runs; the line count logged just above may still be 0 at this point.
		handler.postDelayed(new InitSignGravityRunnable(this), 500);
		// 生日
		birthText.setText(SharedPrefs.getEx06());

		// 标签
		tagText.setText("已经选择" + SharedPrefs.getInterestCount() + "个");

		// 性别
		int sex = SharedPrefs.getSex();
		// 男生为 1，女生为 -1
		if (sex == -1) {
			sexText.setText("女");
		} else if (sex == 1) {
			sexText.setText("男");
		} else {
			sexText.setText("未知");
		}

		// 昵称
		nicknameText.setText(SharedPrefs.getName());

		// 头像
		String iconUrl = SharedPrefs.getIconUrl();
		// With no stored URL, Picasso is not called and the ImageView keeps whatever the layout
		// gave it.
		if (!TextUtils.isEmpty(iconUrl)) {
			Picasso.with(mContext)
					.load(iconUrl).placeholder(R.drawable.default_head_image).into(headIcon);
		}
		// 头像点击事件
		headIcon.setOnClickListener(new ShowMyPhotoClickListener(this));
		refreshVisibility();
	}
	
	/**
	 * A stored value of 1 shows the introduction row and hides the sex, tag, sign and birthday
	 * rows. Any other value only hides the introduction row and never re-shows those four, so once
	 * hidden they stay hidden while this activity lives.
	 */
	private void refreshVisibility() {
		if (SharedPrefs.getEx07() != 1) {
			introduceRow.setVisibility(View.GONE);
		}else {
			introduceRow.setVisibility(View.VISIBLE);
			sexRow.setVisibility(View.GONE);
			tagRow.setVisibility(View.GONE);
			signRow.setVisibility(View.GONE);
			birthRow.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setListener() {
		nicknameRow.setOnClickListener(this);
		tagRow.setOnClickListener(this);
		signRow.setOnClickListener(this);
		headIconRow.setOnClickListener(this);
		sexRow.setOnClickListener(this);
		birthRow.setOnClickListener(this);
		twoDimensionRow.setOnClickListener(this);
		introduceRow.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rly_myinfoactivity_headicon: {
			// Asks the picker for a single image with the camera option, so onActivityResult can
			// expect exactly one entry.
			Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
			intent.putExtra("show_camera", true);
			intent.putExtra("max_select_count", 1);
			intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_SINGLE);
			startActivityForResult(intent, REQUEST_HEAD_ICON);
		}
			 break;
		case R.id.rly_myinfoactivity_nickname:
			startActivityForResult(new Intent(this, SetNickNameActivity.class),
					REQUEST_NICKNAME);

			break;
		case R.id.rly_two_dimension_code:
			startActivity(new Intent(this, TwoDimensionCodeActivity.class));
			break;
			
		case R.id.rly_introduce:
			Intent it = new Intent(this, ShopMsgActivity.class);
			// ShopMsgActivity receives the stored shop id under the to_user_id key.
			it.putExtra("to_user_id", SharedPrefs.getShopId());
			startActivity(it);
			break;

		case R.id.rly_myinfoactivity_sex: {
			// setContentView comes after show() because AlertDialog installs its own content the
			// first time it is shown, which would replace a custom view set earlier.
			final AlertDialog sexDialog = new AlertDialog.Builder(this)
					.create();
			sexDialog.show();
			View sexDialogLayout = View.inflate(mContext,
					R.layout.dlg_myinfoactivitydialog, null);

			Window window = sexDialog.getWindow();
			WindowManager.LayoutParams layoutParams = window.getAttributes();

			// For a stored 1080 by 1920 screen this gives 1080/2+50 = 590 by 1920/7 = 274, using
			// integer division.
			layoutParams.width = SharedPrefs.getWidth() / 2 + 50;
			layoutParams.height = SharedPrefs.getHeight() / 7;

			window.setLayout(layoutParams.width, layoutParams.height);

			sexDialog.setCanceledOnTouchOutside(true);
			sexDialog.setContentView(sexDialogLayout);

			RelativeLayout sexMenLayout = (RelativeLayout) sexDialogLayout
					.findViewById(R.id.rly_myinfoactivity_dialog_setMan);
			RelativeLayout sexWomenLayout = (RelativeLayout) sexDialogLayout
					.findViewById(R.id.rly_myinfoactivity_dialog_setWoman);

			// Each choice listener gets the dialog as well as the activity, so it can reach the
			// dialog once a choice is made.
			sexMenLayout.setOnClickListener(new MaleChoiceListener(this,
					sexDialog));
			sexWomenLayout.setOnClickListener(new FemaleChoiceListener(this,
					sexDialog));
		}
			break;

		case R.id.rly_myinfoactivity_showbirth: {

			final Calendar calendar = Calendar.getInstance();
			Dialog dialog;
			// birthDate starts as zeros, so until a year above 0 is stored in it the picker opens
			// on the default branch: today's month and day, 25 years back.
			if (birthDate[0] > 0) {

				hideKeyboard();
				dialog = new TimeLimitDatePickerDialog(this,
						new BirthWithDateListener(this), birthDate[0],
						birthDate[1], birthDate[2]);
				hideKeyboard();
			} else {

				dialog = new TimeLimitDatePickerDialog(this,
						new BirthDefaultListener(this),
						calendar.get(Calendar.YEAR) - 25,
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH));
				hideKeyboard();
			}
			dialog.setCanceledOnTouchOutside(true);
			dialog.setTitle("请选择您的出生日期:");
			hideKeyboard();
			dialog.show();

			hideKeyboard();
		}
			break;

		case R.id.rly_myinfoactivity_mytag:
			startActivityForResult(new Intent(this, MyTagActivity.class),
					REQUEST_TAG);
			break;

		case R.id.rly_myinfoactivity_mysign: {
			startActivityForResult(new Intent(this, MySignActivity.class),
					REQUEST_SIGN);

		}
			break;
		}
	}

	/**
	 * Year, month and day used to preset the birthday picker; index 0 above 0 marks a stored date.
	 */
	int[] birthDate = new int[3];

	public void updateSign(String newSign) {
		HttpRequestApi.updateBirthday(newSign,
				new MyInfoRefreshTask(this, mContext));
	}

	public void updateSex(int sex) {
		HttpRequestApi.updateSex(sex + "", new MyInfoGenderTask(this, mContext));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.i("TAG", requestCode + " ： " + resultCode);
		switch (requestCode) {
		case REQUEST_HEAD_ICON:

			// Only a confirmed pick moves on to cropping; a cancelled picker leaves the icon as it
			// was.
			if (resultCode == Activity.RESULT_OK) {
				// 获取返回的数据
				List<Image> images = (List<Image>) data.getSerializableExtra("select_result");
				// Anything other than exactly one image, including none, stops here without
				// opening the cropper.
				if (null == images || images.size() != 1) {
					break;
				}
				// 通知截图工具执行截图
				Intent intent = new Intent(mContext, CutPicActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("image_url", images.get(0).path);

				// Equal width and height values go to the cropper along with the server endpoint
				// under send_url; the crop's outcome comes back under request code 3.
				bundle.putInt("img_width", 1);
				bundle.putInt("img_hight", 1);
				bundle.putString("send_url",
						"https://www.app-service.example/Home/User/updateIcon.html");

				intent.putExtras(bundle);
				// The literal 3 is the crop request code handled below and must stay distinct from
				// the REQUEST_ constants 1, 2, 4 and 5.
				startActivityForResult(intent, 3);
			}

			break;

		// 截图返回，resultCode 为 1 表示头像已更新
		case 3:
			if (resultCode == 1) {
				refreshHeadIcon();
			}
			break;
			
		// Runs for any result code, including a cancel, so the nickname is simply re-read from
		// SharedPrefs.
		case REQUEST_NICKNAME:
			nicknameText.setText(SharedPrefs.getName());
			break;
		// 请求开启的 标签页面，是否有变化
		case REQUEST_TAG:
			tagText.setText("已经选择" + SharedPrefs.getInterestCount() + "个");
			break;

		case REQUEST_SIGN: {
			String sign = SharedPrefs.getEx04();
			signText.setText(sign);
			// Same delayed sign-layout pass as in initOther, using the edited-sign runnable once
			// the new text is set.
			handler.postDelayed(new EditedSignGravityRunnable(this), 500);
		}
			break;
		}
	}

	/**
	 * 截图的回跳
	 */
	private void refreshHeadIcon() {
		// Shows the bitmap the crop screen left in AppConfig.cachedBitmap. A null there clears
		// the image.
		headIcon.setImageBitmap(AppConfig.cachedBitmap);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Re-applies row visibility, so a changed flag in SharedPrefs takes effect when the user
		// comes back to this screen.
		refreshVisibility();
	}
	@Override
	public void onResume() {
		super.onResume();
		hideKeyboard();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Dropping the pending callbacks keeps the delayed sign runnables from running while the
		// activity is not visible.
		if (null != handler) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != handler) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		hideKeyboard();
	}

}
