/*
 * Presents a dialog offering a shop's bonus. Tapping the grab view posts the user's token, user id
 * and bonus id to the server, and the reply decides which screen comes next. The constructor
 * inflates the layout, and iniDialog binds the views and builds the Dialog, so show() works
 * straight after construction. A success reply opens StickSuccessDialog. A failure reply closes
 * this dialog and picks StickFailDialog, ShopStickDialog or DetailActivity from the returned state
 * code.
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
import com.zenbenix.dgo.android.DetailActivity;
import com.zenbenix.dgo.android.entry.BonusData;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;

public class StickDialog implements View.OnClickListener {

	public static final String TAG = "RedPackageStickDialog";

	private Dialog mDialog;
	private Context mContext;
	private View mDialogView;

	TextView txt_shopname, txt_type, txt_describe;
	ImageView iconImageView;

	View stickView, back;

	/**
	 * Starts as an empty BonusData, so the getters in iniDialog always have an object even when
	 * the constructor receives null.
	 */
	BonusData bonusData = new BonusData();

	private VolleySingleton volleySingleton;
	private ImageLoader imageLoader;

	protected AsyncHttpClient client;
	protected RequestParams params;

	public StickDialog(Context context, BonusData bonusData) {
		if (bonusData != null) {
			this.bonusData = bonusData;
		}
		client = new AsyncHttpClient();
		mContext = context;

		volleySingleton = VolleySingleton.getVolleySingleton(context);
		imageLoader = volleySingleton.getImageLoader();

		mDialogView = LayoutInflater.from(mContext).inflate(
				R.layout.stick_package, null);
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
		txt_type = (TextView) mDialogView.findViewById(R.id.packagetype);
		txt_describe = (TextView) mDialogView.findViewById(R.id.detail);

		stickView = (View) mDialogView.findViewById(R.id.chai);

		txt_shopname.setText(bonusData.getShop_name() + "");
		txt_describe.setText(bonusData.getDescribe() + "");
		// An is_universal value of exactly 1 picks the universal-bonus message; any other value,
		// including 0, picks the dedicated-bonus message.
		txt_type.setText(bonusData.getIs_universal() == 1 ? "给您发了一个通用红包"
				: "给您发了一个专用红包");

		// The view is tagged with the same URL string that is passed to the loader. Volley limits
		// the decoded image to 500 by 500 pixels, and the default avatar is given for both
		// drawable arguments.
		iconImageView.setTag(bonusData.getIcon() + "");
		ImageLoader.ImageListener listener = DownLoadCirclePic
				.getCircleImageListener(iconImageView,
						R.drawable.default_avatar, R.drawable.default_avatar);
		imageLoader.get(bonusData.getIcon() + "", listener, 500, 500);

		// ---> 为控件设置监听事件
		back.setOnClickListener(this);
		stickView.setOnClickListener(this);

		mDialog = new Dialog(mContext, R.style.dialog);
		mDialog.setContentView(mDialogView);
		mDialog.setCanceledOnTouchOutside(true);

	}

	/**
	 * Each call builds a fresh RequestParams, so a repeat tap or a retry sends a new request for
	 * the same bonus. The token falls back to an empty string when none is stored.
	 */
	public void stickPackage() {

		params = new RequestParams();
		params.put("token", getToken());
		params.put("user_id", getUserId());
		params.put("bonus_id", bonusData.get_id());

		post(
				"https://www.app.example/Home/Bonus/grab.html",
				params,
				new HttpResponseHandler(mContext,
						new HttpResponseHandler.GetTokenCallBack() {

							// Whenever HttpResponseHandler invokes this callback, the whole grab
							// request is rebuilt and sent again.
							@Override
							public void doSomeThing() {
								StickDialog.this.stickPackage();
							}
						}) {

					@Override
					public void Success() {

						// This dialog closes before the success dialog opens. The success dialog
						// receives the BonusData already shown here, not data from the reply.
						StickDialog.this.dismiss();

						StickSuccessDialog dialog = new StickSuccessDialog(
								StickDialog.this.mContext, StickDialog.this.bonusData);
						dialog.show();

					}

					@Override
					public void Start() {
					}

					@Override
					public void Failure() {
						// Dismissal comes first, so a null state code or a JSON parse error leaves
						// no dialog on screen.
						StickDialog.this.dismiss();
						try {
							String stateCode = httpParse.code;
							if (stateCode == null) return;

							// The follow-up screen is built from the BonusData parsed out of the
							// failure reply, not from this dialog's bonusData.
							BonusData bonus = httpParse.parseBonusData(StickDialog.this.mContext);
							// Codes 100186 and 100221 share the fail dialog, 100187 opens the shop
							// dialog, and every other non-null code falls through to
							// DetailActivity.
							if (stateCode.equals("100186")
									|| stateCode
											.equals("100221")) {
								StickFailDialog dialog = new StickFailDialog(
										StickDialog.this.mContext, bonus);
								dialog.show();
							} else if (stateCode
									.equals("100187")) {
								ShopStickDialog dialog = new ShopStickDialog(
										StickDialog.this.mContext, bonus);
								dialog.show();
							} else {

								Intent intent = new Intent(StickDialog.this.mContext,
										DetailActivity.class);
								Bundle bundle = new Bundle();
								bundle.putInt("is_package", 1);
								bundle.putString("dync_id", bonus.getDync_id());
								intent.putExtras(bundle);
								StickDialog.this.mContext.startActivity(intent);

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});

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
		if (v == stickView) {
			stickPackage();
		} else if (v == back) {
			dismiss();
		}
	}

	// ---> 访问网络
	protected void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {

		// The params argument also overwrites the params field. A null argument sends the post
		// with no body parameters.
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
		// Treats null, an empty string and the literal text null as empty. For example, "null"
		// returns true while " " returns false.
		if (TextUtils.isEmpty(string) || string.equals("null")) {
			return true;
		}
		return false;
	}

}
