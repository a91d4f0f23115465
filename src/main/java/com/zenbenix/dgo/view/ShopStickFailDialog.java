/*
 * Shows the failure dialog for a shop bonus that could not be grabbed, with the shop name, icon
 * and a tip. A bonus whose statue is -3 gets a replacement tip and no detail button. The detail
 * button opens the bonus's detail screen, chosen by bonus_type; back only dismisses. update
 * rebuilds everything, so the grab response handler can reuse one instance across errors.
 */
package com.zenbenix.dgo.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.mypackage.PackageDetailActivity;
import com.zenbenix.dgo.act.mypackage.PackageDetailNormalActivity;
import com.zenbenix.dgo.entity.BonusData;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.httputils.RequestTask;
import com.loopj.android.http.AsyncHttpClient;
import com.squareup.picasso.Picasso;

/**
 * 商家红包没抢到或者已过期弹出框
 *
 */
public class ShopStickFailDialog implements View.OnClickListener {

	public static final String TAG = "ShopStickDialog";
	TextView nameView;
	ImageView iconView;
	private TextView tipView;
	private TextView detailView;        //   see_detail
	View backButton;
	View detailButton;
	private Context context;
	private View contentView;
	private Dialog dialog;
	BonusData bonus = new BonusData();

	protected HttpRequestParams requestParams;
	protected AsyncHttpClient httpClient;

	/**
	 * Unlike update, the constructor stores the bonus as given, so it must not be null when
	 * initViews reads it.
	 */
	public ShopStickFailDialog(Context context, BonusData bonus) {
		this.bonus = bonus;
		this.httpClient = new AsyncHttpClient();
		this.context = context;
		this.contentView = LayoutInflater.from(this.context).inflate(R.layout.stick_package_fail, null);
		this.initViews();
	}

	/**
	 * A null bonus keeps the previous one; the dialog is dismissed and rebuilt from a fresh layout
	 * either way.
	 */
	public void update(Context context, BonusData bonus) {
		this.dismiss();
		if (null != bonus) {
			this.bonus = bonus;
		}
		this.httpClient = new AsyncHttpClient();
		this.context = context;
		this.contentView = LayoutInflater.from(this.context).inflate(R.layout.stick_package_fail, null);
		this.initViews();
	}

	private void initViews() {

		this.backButton = contentView.findViewById(R.id.back);
		this.iconView = (ImageView) contentView.findViewById(R.id.icon);
		this.nameView = (TextView) contentView.findViewById(R.id.name);
		// detailButton and detailView come from the same see_detail view, so hiding detailView
		// below also hides the button.
		this.detailButton = contentView.findViewById(R.id.see_detail);
		this.tipView = (TextView) contentView.findViewById(R.id.tip);
		this.detailView = (TextView) contentView.findViewById(R.id.see_detail);

		//  -3 过期
		if (bonus.getStatue() == -3) {
			tipView.setText("超过一天未领取\n    红包已失效");
			detailView.setVisibility(View.GONE);
		}

		nameView.setText(bonus.getShop_name()+"");
		if(!isEmptyOrNull(bonus.getIcon())){
			Picasso.with(context)
					.load(bonus.getIcon())
					.placeholder(R.drawable.default_head_image).into(iconView);
			
		}
		backButton.setOnClickListener(this);
		detailButton.setOnClickListener(this);

		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(true);
		
	}

	public void setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	

	@Override
	public void onClick(View v) {
		// bonus_type 2 opens PackageDetailActivity, any other value PackageDetailNormalActivity;
		// both receive is_package 1 and the bonus's dync_id, as on the grab error path.
		if (v == detailButton) {
			dismiss();
			Intent intent;
			if (bonus.getBonus_type() == 2) {
				intent = new Intent(context, PackageDetailActivity.class);
			}else {
				intent = new Intent(context, PackageDetailNormalActivity.class);
			}
			Bundle bundle = new Bundle();
			bundle.putInt("is_package", 1);
			bundle.putString("dync_id", bonus.getDync_id());
			intent.putExtras(bundle);
			context.startActivity(intent);
		}else if (v == backButton) {
			dismiss();
		}
	}
	
	/**
	 * Stores params, null or not, in requestParams; null params posts the url alone.
	 */
	protected void sendRequest(String url, final HttpRequestParams params,
			com.loopj.android.http.ResponseHandlerInterface responseHandler) {
		this.requestParams = params;
		if (params == null) {
			httpClient.post(url, responseHandler);
		} else {
			httpClient.post(url, this.requestParams,
					responseHandler);
		}
	}
	
	protected void sendRequest(String url, RequestTask responseHandler){
		httpClient.post(url, responseHandler);
	}
	
	/**
	 * True for null, empty or the literal text null.
	 */
	public boolean isEmptyOrNull(String str){
		if(TextUtils.isEmpty(str) || str.equals("null")){
			return true;
		}
		return false;
	}
}
