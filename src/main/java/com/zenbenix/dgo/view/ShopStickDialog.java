/*
 * Shows a shop bonus notice with the shop name and icon. The send and back buttons both just
 * dismiss it, and the send button logs first. update rebuilds the layout and Dialog for a new
 * bonus, with its position and source, so one instance can be reused. The sendRequest helpers post
 * through the instance's AsyncHttpClient, which is replaced on every update.
 */
package com.zenbenix.dgo.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.entity.BonusData;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.Logger2;
import com.loopj.android.http.AsyncHttpClient;
import com.squareup.picasso.Picasso;

/**
 * 商家红包提示
 * 
 */
public class ShopStickDialog implements View.OnClickListener {

	public static final String TAG = "ShopStickDialog";
	TextView nameView;
	ImageView iconView;
	View backButton;
	View sendButton;
	private Context context;
	private View contentView;
	private Dialog dialog;
	BonusData bonus = new BonusData();

	int position;
	String source;

	protected HttpRequestParams requestParams;
	protected AsyncHttpClient httpClient;

	/**
	 * A null bonus leaves the default empty BonusData in place, so initViews still has something
	 * to read.
	 */
	public ShopStickDialog(Context context, BonusData bonus,int position,String source) {
		if (null != bonus) {
			this.bonus = bonus;
		}
		this.source = source;
		this.position = position;
		httpClient = new AsyncHttpClient();
		this.context = context;
		contentView = LayoutInflater.from(this.context).inflate(R.layout.shop_stick_package, null);
		initViews();
	}

	/**
	 * Dismisses the shown dialog before rebuilding; unlike the constructor it takes the bonus
	 * without a null check.
	 */
	public void update(Context context, BonusData bonus,int position,String source) {
		dismiss();
		this.bonus = bonus;
		this.source = source;
		this.position = position;
		httpClient = new AsyncHttpClient();
		this.context = context;
		contentView = LayoutInflater.from(this.context).inflate(R.layout.shop_stick_package, null);
		initViews();
	}
	
	private void initViews() {

		backButton = contentView.findViewById(R.id.back);
		iconView = (ImageView) contentView.findViewById(R.id.icon);
		nameView = (TextView) contentView.findViewById(R.id.name);
		sendButton = contentView.findViewById(R.id.send_package);
		
		nameView.setText(bonus.getShop_name()+"");
		// Picasso loads only a non-empty icon other than the text null, showing the default head
		// image as placeholder.
		if(!isEmptyOrNull(bonus.getIcon())){
			Picasso.with(context)
					.load(bonus.getIcon())
					.placeholder(R.drawable.default_head_image).into(iconView);
			
		}
		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);

		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(true);
		
	}

	/**
	 * 设置点击对话框外部是否关闭
	 */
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
		// The send button logs and then only dismisses; no request is posted from here.
		if (v == sendButton) {
			Logger2.debug(TAG,"ShopStickDialogbtn_send_package click");			
			dismiss();
		} else if (v == backButton) {
			dismiss();
		}
	}
	
	/**
	 * Keeps params in requestParams; null params posts the url with no request body.
	 */
	protected void sendRequest(String url, final HttpRequestParams params,
			com.loopj.android.http.ResponseHandlerInterface responseHandler) {
		this.requestParams = params;
		if (params == null) {
			httpClient.post(url, responseHandler);
		} else {
			httpClient.post(url, requestParams,
					responseHandler);
		}
	}
	
	protected void sendRequest(String url, RequestTask responseHandler){
		httpClient.post(url, responseHandler);
	}
	
	/**
	 * True for null, empty or the literal text null; whitespace counts as non-empty.
	 */
	public boolean isEmptyOrNull(String str){
		if(TextUtils.isEmpty(str) || str.equals("null")){
			return true;
		}
		return false;
	}
}
