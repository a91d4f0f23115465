/*
 * Shows the failed-grab result for a bonus: the shop name and a circular icon loaded from the
 * bonus's icon URL. One view only closes the dialog; another closes it and opens
 * MyPackageActivity. The constructor inflates the layout, and iniDialog binds the views and builds
 * the Dialog, so callers only need show(). StickDialog creates it from the BonusData parsed out of
 * a failure reply.
 */
package com.zenbenix.android.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenbenix.android.httputils.HttpResponseHandler;
import com.zenbenix.android.utils.DownLoadCirclePic;
import com.zenbenix.android.utils.SaveEntryData;
import com.zenbenix.android.utils.SharePreferenceUtil;
import com.zenbenix.android.utils.VolleySingleton;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.MyPackageActivity;
import com.zenbenix.dgo.android.entry.BonusData;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class StickFailDialog implements View.OnClickListener {

	public static final String TAG = "ShopStickDialog";

	private Dialog mDialog;
	private Context mContext;
	private View mDialogView;

	TextView txt_shopname;
	ImageView iconImageView;

	View see_who_stick, back;
	SendPackageView sendPackageView;

	/**
	 * Replaced by the constructor's argument when that is non-null; otherwise it stays empty so
	 * iniDialog can still call its getters.
	 */
	BonusData bonusData = new BonusData();

	private VolleySingleton volleySingleton;
	private ImageLoader imageLoader;

	protected AsyncHttpClient client;
	protected RequestParams params;

	public StickFailDialog(Context context, BonusData bonusData) {
		if (bonusData != null) {
			this.bonusData = bonusData;
		}
		client = new AsyncHttpClient();
		mContext = context;

		volleySingleton = VolleySingleton.getVolleySingleton(context);
		imageLoader = volleySingleton.getImageLoader();

		mDialogView = LayoutInflater.from(mContext).inflate(
				R.layout.stick_package_fail, null);
		// 初始化弹出框->设置监听、初始化视图
		iniDialog();

	}

	/**
	 * 初始化弹出框
	 */
	private void iniDialog() {

		back = (View) mDialogView.findViewById(R.id.back);
		iconImageView = (ImageView) mDialogView.findViewById(R.id.icon);

		txt_shopname = (TextView) mDialogView.findViewById(R.id.name);

		see_who_stick = (View) mDialogView.findViewById(R.id.see_detail);

		txt_shopname.setText(bonusData.getShop_name() + "");
		// The icon view is tagged with the same URL string that is requested next. Volley limits
		// the decoded image to 500 by 500 pixels, and the default avatar fills both drawable
		// arguments.
		iconImageView.setTag(bonusData.getIcon() + "");

		ImageLoader.ImageListener listener = DownLoadCirclePic
				.getCircleImageListener(iconImageView,
						R.drawable.default_avatar, R.drawable.default_avatar);
		imageLoader.get(bonusData.getIcon() + "", listener, 500, 500);

		// ---> 为控件设置监听事件
		back.setOnClickListener(this);
		see_who_stick.setOnClickListener(this);
		mDialog = new Dialog(mContext, R.style.dialog);
		mDialog.setContentView(mDialogView);
		// Touching outside closes the dialog by default; setCanceledOnTouchOutside can change this
		// after construction.
		mDialog.setCanceledOnTouchOutside(true);

	}

	/**
	 * 设置Dialog在触摸Dialog外部的时候就取消掉
	 * 
	 * @param canceledOnTouchOutside
	 */

	public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
	}

	public void show() {
		if (mDialog != null) {
			mDialog.show();
		}
	}

	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Closes the dialog before starting the activity. The bonus's own id goes under the
		// dync_id key, and appending "" makes the Bundle always receive a String.
		if (v == see_who_stick) {
			dismiss();
			Intent intent = new Intent(mContext, MyPackageActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("dync_id", bonusData.get_id() + "");
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		} else if (v == back) {
			dismiss();
		}
	}

	// ---> 访问网络
	protected void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {

		// Stores the given params in the field before sending. A null argument posts without body
		// parameters.
		this.params = params;
		if (params == null) {
			client.post(url, responseHandler);
		} else {
			client.post(url, this.params, responseHandler);
		}

	}

	protected void post(String url, HttpResponseHandler responseHandler) {
		client.post(url, responseHandler);
	}

	/**
	 * Reads the saved token, or an empty string when none is stored. getDeviceId does the same
	 * with the device_id key.
	 */
	protected String getToken() {
		return SharePreferenceUtil.getStringDataByKey(mContext, "token",
				"");
	}

	protected String getUserId() {
		return SaveEntryData.getInstance().get_id(mContext);
	}

	protected String getDeviceId() {
		return SharePreferenceUtil.getStringDataByKey(mContext,
				"device_id", "");
	}

	// ---> 检测字符串是否为空
	public boolean isNull(String string) {
		// Returns true for null, an empty string or the literal text null. For example, "null"
		// gives true but " " gives false.
		if (TextUtils.isEmpty(string) || string.equals("null")) {
			return true;
		}
		return false;
	}

}
