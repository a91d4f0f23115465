/*
 * Builds the "mine" screen. findViews locates a set of row views, and most rows get their own
 * click-listener object that receives this fragment. The QR icon and the register row are handled
 * in this class's onClick. refreshUserInfo reads SharedPrefs to pick the consume or package row,
 * load the icon and name, and set whether the register row or the QR icon is shown. Tapping the QR
 * icon opens a full-window dialog with a QR code built from the current user id.
 */
package com.zenbenix.dgo.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.loginreg.LoginActivity;
import com.zenbenix.dgo.base.BaseFragment;
import com.zenbenix.dgo.utils.ImageUtils;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的界面
 */
public class MineFragment extends BaseFragment {
	private View packageView;
	private View settingView;
	private View consumeView;
	private ImageView headImage;
	private View photoView;
	private View myInfoView;
	private View moneyView;
	private View ticketView;
	private View qrView;
	private View shareView;
	private View scanView;
	private View registerView;
	private TextView nameText;
	/**
	 * refreshUserInfo fills this from the "is_login" preference. The visibility methods read their
	 * own local values instead.
	 */
	int loginType ;
	/**
	 * 消费记录的事件监听
	 */
	private void setConsumeClick() {
		consumeView.setOnClickListener(new MineLoginRedirectListener(this));
	}
	/**
	 * 初始化
	 */
	public void initAll() {
		photoView.setOnClickListener(new MineMyPhotoClickListener(this));
	}
	/**
	 * 我的卡包事件监听
	 */
	public void setPackageClick() {
		packageView.setOnClickListener(new MinePackageClickListener(this));
	}
	/**
	 * 空事件监听
	 */
	public void setEmptyClick() {
	}
	/**
	 * 设置
	 */
	public void setSettingClick() {
		settingView.setOnClickListener(new MineSettingClickListener(this));
	}
	/**
	 * 刷新用户信息
	 */
	public void refreshUserInfo() {
		loginType = SharedPrefs.loadInt("is_login", -1);
		// Only one of the two rows is visible. getEx07() equal to 1 shows the consume row, and any
		// other value shows the package row.
		if(SharedPrefs.getEx07()!=1){
			consumeView.setVisibility(View.GONE);
			packageView.setVisibility(View.VISIBLE);
		}else{
			packageView.setVisibility(View.GONE);
			consumeView.setVisibility(View.VISIBLE);
		}
		
		loadHeadImage();
		updateName();
		updateRegisterVisibility();
		updateQrVisibility();
	}



	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.imageView_two_dimension_code:
			// Saves 2 under "add_friends" before the dialog opens.
			SharedPrefs.saveInt("add_friends", 2);
			showQrDialog();
			break;
		case R.id.relativelayout_resgisterandlogin:
			// The register row is hidden as soon as the login screen starts.
			// updateRegisterVisibility shows it again if the stored values still hold -1.
			startActivity(new Intent(getActivity(),LoginActivity.class));
			registerView.setVisibility(View.INVISIBLE);
			break;
		}
	}
	/**
	 * 查看个人信息的事件监听
	 */
	private void setMyInfoClick() {
		myInfoView.setOnClickListener(new MineMyInfoClickListener(this));
	}
	private Dialog qrDialog;
	/**
	 * buy
	 */
	private void setTicketClick() {
		ticketView.setOnClickListener(new MineWxPayClickListener(this));
	}
	/**
	 *加载头像
	 */
	private void loadHeadImage() {
		String iconUrl = SharedPrefs.getIconUrl();
		// With no stored URL the image is not touched. The placeholder only shows while Picasso is
		// loading.
		if (!TextUtils.isEmpty(iconUrl)) {
			Picasso.with(context).load(iconUrl).placeholder(R.drawable.default_head_image)
					.into(headImage);
		}
	}
	/**
	 *设置分享点击
	 */
	private void setShareClick() {
		shareView.setOnClickListener(new MineShareClickListener(this));
	}
	/**
	 * 设置扫描点击
	 */
	private void setScanClick() {
		scanView.setOnClickListener(new MineScanClickListener(this));
	}
	/**
	 * 我的钱包
	 */
	private void setMoneyClick() {
		moneyView.setOnClickListener(new MineMoneyClickListener(this));
	}
	/**
	 * 名称
	 */
	private void updateName() {
		nameText.setText(SharedPrefs.getName());
	}
	/**
	 * 刷新注册信息
	 */
	private void refreshRegisterState() {
		updateRegisterVisibility();
	}
	/**
	 * 更新是否注册
	 */
	private void updateRegisterVisibility() {
		// The register row is shown when either getEx02() or "is_login" (default -1) is -1, and
		// hidden otherwise. updateQrVisibility uses the reverse rule, so running both leaves
		// exactly one of the two visible.
		int loginType = SharedPrefs.getEx02();
		int is_login = SharedPrefs.loadInt("is_login", -1);
		if(loginType == -1 || is_login == -1) {
			registerView.setVisibility(View.VISIBLE);
		}else {
			registerView.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * 更新二维码可见性
	 */
	private void updateQrVisibility() {
		int loginType = SharedPrefs.getEx02();
		int is_login = SharedPrefs.loadInt("is_login", -1);
		if(loginType == -1 || is_login == -1) {
			qrView.setVisibility(View.INVISIBLE);
		}else {
			qrView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 显示二维码
	 */
	private void showQrDialog() {
		// A new dialog is built on every tap. The local qrView below is the dialog layout and
		// hides the field of the same name.
		qrDialog = new Dialog(context,R.style.dialogfull);
		View qrView = View.inflate(context, R.layout.two_dimension_code_dialog, null);
		ImageView iv_user_icon = (ImageView) qrView.findViewById(R.id.iv_user_icon);
		TextView tvName = (TextView) qrView.findViewById(R.id.tv_name);
		ImageView rmView = (ImageView)qrView.findViewById(R.id.iv_code);
		String userid = SharedPrefs.getUserId();
		// The QR payload is a JSON object with action 1 and the user id under "str". A
		// JSONException is only printed.
		JSONObject qr_obj = new JSONObject();
		try {
			qr_obj.put("action", 1);
			qr_obj.put("str", userid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The QR side is four fifths of the stored width in integer math: a width of 1080 gives
		// 4320 / 5 = 864 pixels.
		rmView.setImageBitmap(ImageUtils.createQrCode(qr_obj.toString(), SharedPrefs.getWidth()*4/5));
		WindowManager.LayoutParams lp = qrDialog.getWindow().getAttributes();
		// The dialog window takes the stored screen width and height.
		lp.width = SharedPrefs.getWidth();
		lp.height = SharedPrefs.getHeight();
		String iconUrl = SharedPrefs.getIconUrl();
		if(!TextUtils.isEmpty(iconUrl)){
			Picasso.with(context).load(iconUrl).placeholder(R.drawable.default_head_image).into(iv_user_icon);
		}
		tvName.setText(SharedPrefs.getName());
		qrDialog.setContentView(qrView);
		qrDialog.setCanceledOnTouchOutside(true);
		qrDialog.show();
	}
	
	@Override
	protected void loadViewLayout() {
		rootView = inflater.inflate(R.layout.minefragment, null);
	}
	@Override
	protected void findViews() {
		ticketView = findView(R.id.relativelayout_but_ticket);
		photoView = findView(R.id.relativelayout_myphoto);
		packageView = findView(R.id.relativelayout_mypackage);
		settingView = findView(R.id.minefragment_softwaresetting);
		consumeView = findView(R.id.xiaofei);
		myInfoView = findView(R.id.relativelayout_settingActivity_myInfo);
		headImage = (ImageView) findView(R.id.imageView_setting_myIcon);
		
		shareView = findView(R.id.relativelayout_sharesoftware);
		scanView = findView(R.id.relativelayout_RichScan);
		nameText = (TextView) findView(R.id.textView_settingActivity_myName);
		
		qrView = findView(R.id.imageView_two_dimension_code);
		registerView = findView(R.id.relativelayout_resgisterandlogin);
		moneyView = findView(R.id.relativelayout_mymoney);
		
	}
	@Override
	protected void initOther() {
		// refreshUserInfo changes several views directly, so findViews must already have filled
		// them.
		refreshUserInfo();
	}
	@Override
	protected void setListener() {
		
		// Wires all row listeners, then refreshes the name and the register row. qrView and
		// registerView are sent to onClick.
		setTicketClick();
		setConsumeClick();
		initAll();
		setPackageClick();
		setEmptyClick();
		setSettingClick();
		setMyInfoClick();
		setShareClick();
		setScanClick();
		updateName();
		refreshRegisterState();
		setMoneyClick();
		qrView.setOnClickListener(this);
		registerView.setOnClickListener(this);
		
	}
	
}
