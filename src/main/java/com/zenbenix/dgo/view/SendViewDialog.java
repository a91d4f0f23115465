/*
 * Offers three ways to send a bonus: to followers picked on another screen, to outside platforms
 * through a share popup, or to the bonus square through SendPackageDialog. Each button first
 * dismisses this dialog. The follower and share routes cast the context to
 * MyPackageDetailActivity, so the dialog must be created from that activity for them.
 */
package com.zenbenix.dgo.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.ChioceAttentionActivity;
import com.zenbenix.dgo.act.mypackage.MyPackageDetailActivity;
import com.zenbenix.dgo.config.UrlConfig;
import com.zenbenix.dgo.entity.AttentionData;
import com.zenbenix.dgo.entity.PackageData;
import com.zenbenix.dgo.utils.SharedPrefs;

/**
 * 选择发送限制类型
 */
public class SendViewDialog implements View.OnClickListener {

	public static final String TAG = "ReportView";
	private Context context;
	private String bonusId;						//	红包id
	private View contentView;			//	选择发送限制类型窗口
	private Dialog dialog;
	private View attentionButton;		//	发到商家多人关注
	private View otherButton;			//	发到其他平台
	private View squareButton;			//	发到红包广场
	
	PackageData packageData;
	AttentionData attentionData;
	HandlerThread handlerThread;
	Handler handler;
	private boolean cancelable;

	/**
	 * Same as the five-argument constructor with cancelable set to true.
	 */
	public SendViewDialog(Context context,String bonusId,PackageData packageData,AttentionData attentionData) {
		this.context = context;
		this.bonusId = bonusId;
		contentView = LayoutInflater.from(this.context).inflate(R.layout.send_view, null);
		
		this.packageData = packageData;
		this.attentionData = attentionData;
		
		cancelable = true;
		initViews();
	}
	
	public SendViewDialog(Context context,String bonusId,PackageData packageData,AttentionData attentionData,boolean cancelable) {
		this.context = context;
		this.bonusId = bonusId;
		contentView = LayoutInflater.from(this.context).inflate(R.layout.send_view, null);
		
		this.packageData = packageData;
		this.attentionData = attentionData;
		this.cancelable = cancelable;
		initViews();
	}
	
	/**
	 * cancelable, assigned before this runs, decides whether a touch outside closes the dialog.
	 */
	private void initViews() {
		attentionButton = contentView.findViewById(R.id.attention);
		otherButton = contentView.findViewById(R.id.other);
		squareButton = contentView.findViewById(R.id.square);
		
		squareButton.setVisibility(View.VISIBLE);
		
		attentionButton.setOnClickListener(this);
		otherButton.setOnClickListener(this);
		squareButton.setOnClickListener(this);

		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(contentView);
		LayoutParams params = dialog.getWindow().getAttributes();
		// Width is four fifths of the stored width in integer math, so 1080 gives 864.
		params.width = SharedPrefs.getWidth() * 4 / 5;
		dialog.setCanceledOnTouchOutside(cancelable);
		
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
		// The picked followers return to MyPackageDetailActivity under request code 1.
		if (v == attentionButton) {		//	发到商家关注人
			dismiss();
			Intent intent = new Intent(context, ChioceAttentionActivity.class);
			((MyPackageDetailActivity)context).startActivityForResult(intent, 1);
		}else if (v == otherButton) { 	//	发到其他地方
			dismiss();
			// The text is Base64-encoded without line breaks and appended to the share base URL,
			// and the result is put in the static UrlConfig.shareUrl before the popup opens; bonus
			// id 42 encodes user_bonus_id=42.
			String sendOtherMessage ="user_bonus_id="+bonusId;
			UrlConfig.shareUrl = UrlConfig.shareBaseUrl + new String(Base64.encode(sendOtherMessage.getBytes(), Base64.NO_WRAP));
			new SharePopupWindow((MyPackageDetailActivity)context).showAtLocation(((MyPackageDetailActivity)context).getWindow().getDecorView(),
						Gravity.BOTTOM, 0, 0);
		}else if (v == squareButton) {  // 发到红包广场
			dismiss();
			// A new SendPackageDialog is built on every click from the package and follower data
			// given to this dialog.
			new SendPackageDialog(context, packageData,attentionData,2).show();
		}
	}
	
	/**
	 * True for null, empty or the literal text null.
	 */
	public static boolean isEmptyOrNull(String str){
		if(TextUtils.isEmpty(str) || str.equals("null")){
			return true;
		}
		return false;
	}
	
	
}
