/*
 * Builds a dialog from the qrcode layout and keeps one shared instance in a static field. Callers
 * get that instance, fill the public imageView, and call show. The close image dismisses it, and
 * setBindPromotionView clears the cache so the next lookup builds a new dialog.
 */
package com.zenbenix.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zenbenix.dgo.R;

/**
 * 二维码对话框
 */
public class ErWeimaDialog implements View.OnClickListener {
	public static final String TAG = "BindPromotionView";
	private Context mContext;
	private Dialog mDialog;
	private View mDialogView;
	protected static final int BIND = 0;
	/**
	 * Public so callers can set the QR code image after the dialog is built.
	 */
	public ImageView imageView;
	/**
	 * Shared by all callers; it keeps the Context from whichever call created it first.
	 */
	private static ErWeimaDialog bindPromotionView;
	/**
	 * Builds the dialog only on the first call; later calls return the cached instance and ignore
	 * their Context.
	 */
	public static ErWeimaDialog getBindPromotionView(Context mContext){
		if (bindPromotionView == null) {
			bindPromotionView = new ErWeimaDialog(mContext);
		}
		return bindPromotionView ;
		
	}
	/**
	 * Clears the static cache even though it is an instance method. The next
	 * getBindPromotionView(Context) then builds a fresh dialog.
	 */
	public void setBindPromotionView() {
		bindPromotionView = null;
	}
 
	/**
	 * Returns null if no instance has been built yet or after setBindPromotionView.
	 */
	public static ErWeimaDialog getBindPromotionView(){
			return bindPromotionView ;
		
	}
	private ImageView image_finish;

	public boolean goToBuyMoonCoinView = true;
	public ErWeimaDialog(Context mContext) {
		super();
		this.mContext = mContext;
		mDialogView = LayoutInflater.from(mContext).inflate(
				R.layout.qrcode, null);
		// mDialogView must be inflated before iniDialog, which looks up views inside it.
		iniDialog();
	}

	/**
	 * 初始化对话框
	 */
	private void iniDialog() {
		imageView = (ImageView) mDialogView
				.findViewById(R.id.imageview_qrcode);
		mDialog = new Dialog(mContext, R.style.dialog);
		mDialog.setContentView(mDialogView);
		mDialog.setCanceledOnTouchOutside(true);
		
 
	
		//完成
		image_finish = (ImageView) mDialog.findViewById(R.id.image_finish);
		image_finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 dismiss();
			}
		});
		 
	}

	/**
	 * 设置手指触摸对话框外围，对话框是否消失
	 * 
	 * @param isCanceledOnTouchOutside
	 *            手指触摸对话框外围是否消失。true为消失、false为不消失
	 */
	public void setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
		mDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
	}

	/**
	 * 显示出对话框
	 */
	public void show() {
		if (mDialog != null) {
			mDialog.show();
		}
	}
	
	/**
	 * 关闭对话框
	 */
	public void dismiss() {
		if (mDialog != null) {
			
			mDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		 
		this.dismiss();
		return;
	}

 

	/**
	 * 消息句柄
	 * 
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BIND:
				break;
			}
		};
	};
 
 


}
