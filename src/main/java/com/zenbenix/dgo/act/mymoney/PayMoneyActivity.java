/*
 * Payment screen where the user enters an amount. submitPayment pads the amount to two decimals
 * and requests a pay code, using the "pay_password" extra set by PayPasswordCheckCallback.
 * showQrCode then displays the returned code as a full-screen QR dialog. CountdownTask posts ticks
 * to CountdownHandler, which decrements remainingSeconds and calls submitPayment when it runs out.
 * The static activityInstance is set in loadViewLayout, and both it and the timer are cleared in
 * onDestroy. Back by button or key sends cancelBill with code 16.
 */
package com.zenbenix.dgo.act.mymoney;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.ImageUtils;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.view.PayFailDialog;
import com.zenbenix.dgo.view.PaySuccessDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 付款界面
 * 
 */
public class PayMoneyActivity extends BaseActivity {

	/**
	 * The message value that CountdownTask posts and CountdownHandler matches on.
	 */
	protected static final int MSG_COUNTDOWN = 2;
	public static Context activityInstance;
	private View backView;// 返回
	private TextView okView;// 确定
	TextView moneyEdit;// 输入金额

	Timer countdownTimer;
	TimerTask countdownTask;

	/**
	 * Starts from AppConfig.payCountdown, and CountdownHandler decrements it once per message.
	 */
	int remainingSeconds = AppConfig.payCountdown;
	@SuppressLint("HandlerLeak")
	private Handler handler = new CountdownHandler(this);

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_pay_money);
		activityInstance = this;
	}

	@Override
	protected void findViewById() {
		moneyEdit = (EditText) findViewById(R.id.et_money);
		backView = findViewById(R.id.back);
		okView = (TextView) findViewById(R.id.tv_ok);
		setTitle("付款");
	}

	@Override
	protected void initOther() {

	}

	@Override
	protected void setListener() {
		backView.setOnClickListener(this);
		okView.setOnClickListener(this);
		moneyEdit.addTextChangedListener(new AmountTextWatcher(this));
	}
	
	/**
	 * True when there is no dot or at most two digits follow the last dot. "12.5", "12." and ".99"
	 * pass; "12.345" and ".999" fail.
	 */
	public boolean isValidAmount(String amountStr) {
		int dotIndex = amountStr.lastIndexOf(".");
		return dotIndex == -1 || amountStr.length() - 1 - dotIndex <= 2;
	}
	
	/**
	 * Pads to exactly two decimals when fewer are present. "12" becomes "12.00", "12." becomes
	 * "12.00", and "12.5" becomes "12.50". Longer fractions such as "12.345" are returned
	 * unchanged.
	 */
	public String formatAmount(String amountStr) {
		int dotIndex = amountStr.lastIndexOf(".");
		if (dotIndex == -1) {
			amountStr += ".00";
		} else if (dotIndex == amountStr.length() - 1) {
			amountStr += "00";
		} else if (dotIndex == amountStr.length() - 2) {
			amountStr += "0";
		}
		
		return amountStr;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ok:// 确定按钮
			submitPayment();
			break;
		case R.id.back:// 返回按钮
			HttpRequestApi.cancelBill(16, new PayMoneyBackCancelCallback(this, mContext));
			hideKeyboard();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * dialog is dismissed without a null check, so this and showMessageDialog expect a dialog,
	 * such as the QR one, to exist already.
	 */
	public void showConfirmDialog(String contentText,
			String titleText) {
		dialog.dismiss();
		PaySuccessDialog paySuccessDialog = new PaySuccessDialog(mContext, titleText, contentText);
		paySuccessDialog.show();
	}

	public void showMessageDialog(String contentMsg) {
		dialog.dismiss();
		PayFailDialog messageDialog = new PayFailDialog(mContext, contentMsg);
		messageDialog.show();
	}

	public void submitPayment() {
		// An empty amount sends nothing. The pay password is read from the "pay_password" intent
		// extra.
		if (!TextUtils.isEmpty(moneyEdit.getText())) {
			final String password = getIntent().getStringExtra("pay_password");
			final String money = formatAmount(moneyEdit.getText().toString());
			// 发起账单
			HttpRequestApi.generatePayCode(money, password, new SendCodeCallback(this, mContext, money));
		}
	}

	/**
	 * 显示付款二维码
	 */
	final void showQrCode(String code, String money) {
		// Any previous dialog is dismissed and replaced, so repeated codes do not stack dialogs.
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = new Dialog(mContext, R.style.dialogfull);
		View rootView = View.inflate(mContext, R.layout.item_erweimaconsume,
				null);
		TextView moneyText = (TextView) rootView.findViewById(R.id.tv_money);
		ImageView codeImage = (ImageView) rootView.findViewById(R.id.iv_code);
		// The QR payload is a JSON object with action 3 and the code under "str".
		JSONObject json = new JSONObject();
		try {
			json.put("action", 3);
			json.put("str", code);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The QR size is three fifths of the stored width plus 100, or 800 if that fraction
		// exceeds 600. For example, width 720 gives 432, then 532. Width 1080 gives 648, so the
		// size is 800.
		int rate = SharedPrefs.getWidth() * 3 / 5;
		rate = rate > 600 ? 800 : SharedPrefs.getWidth() * 3 / 5 + 100;
		Bitmap bitmap = ImageUtils.createQrCode(json.toString(), rate);
		codeImage.setImageBitmap(bitmap);
		moneyText.setText("\uffe5-" + money);
		// Sizes the dialog window to the stored screen width and height.
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.width = SharedPrefs.getWidth();
		layoutParams.height = SharedPrefs.getHeight();
		dialog.setContentView(rootView);
		dialog.setCanceledOnTouchOutside(true);
		// A touch outside also cancels the dialog, so PayCancelListener runs in that case too.
		dialog.setOnCancelListener(new PayCancelListener(this));
		dialog.show();
	}

	/**
	 * Posts MSG_COUNTDOWN to the handler instead of touching views, because a TimerTask runs on
	 * the Timer's own thread.
	 */
	class CountdownTask extends TimerTask {

		@Override
		public void run() {
			Message message = new Message();
			message.what = MSG_COUNTDOWN;
			handler.sendMessage(message);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Each back press sends cancelBill, and super then handles the key as usual.
			HttpRequestApi.cancelBill(16, new PayMoneyKeyCancelCallback(this, mContext));
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer may never have been created, hence the null check. Cancelling it stops further
		// countdown messages.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		// Clears the static reference so the destroyed screen is no longer held.
		activityInstance = null;
	}

}
