/*
 * Verifies a phone number in two steps on one button. It first checks the typed number and
 * requests a code; once the button reads 下一步, it posts the entered code for checking. Timer ticks
 * from VerificationCountDownTask reach VerificationHandler, which counts down and re-enables
 * resending. Leaving by the back view or the back key first sends cancelBill with 11.
 */
package com.zenbenix.dgo.act.setting;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.contactUtil.PhoneParser;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.utils.ToastUtils;
import com.zenbenix.dgo.view.WaitDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 手机验证
 * 
 * 
 */
public class VerificationPhoneActivity extends BaseActivity {

	private EditText phoneInput;
	private View backView;
	TextView submitView;
	String phone;
	View checkView;
	View reGetCheckView;
	TextView reGetCodeView;
	private EditText checkNumInput;
	/**
	 * Starts at AppConfig.countDownTime and is lowered by VerificationHandler on each tick.
	 */
	int countDownSeconds = AppConfig.countDownTime;
	/**
	 * Message code shared by VerificationCountDownTask and VerificationHandler; both must use this
	 * constant.
	 */
	protected static final int MESSAGE_COUNT_DOWN = 2;
	/**
	 * Built while the activity is constructed on the main thread, so ticks posted from the Timer
	 * thread are handled there and can touch views.
	 */
	private Handler handler = new VerificationHandler(this);
	


	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_verification_phone);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.summit:
			hideKeyboard();
			// Only the exact text 下一步 leads to the code check; any other button text requests a
			// code.
			if (submitView.getText().equals("下一步")) { // 检测验证码
				String checkNum = checkNumInput.getText().toString();
				if (!isNull(checkNum)) {
					check(checkNum);// 检测验证码
				}
			} else { // 请求获取验证码
				// An empty field does nothing and shows no toast; a number must pass
				// PhoneParser.isMobileNumber before a code is requested.
				if (!TextUtils.isEmpty(phoneInput.getText())) {
					phone = phoneInput.getText().toString();
					if (TextUtils.isEmpty(phone)) {
						ToastUtils.showToast("请输入手机号码", mContext);
						return;
					}

					if (!PhoneParser.isMobileNumber(phone)) {
						ToastUtils.showToast("请输入正确的手机号码格式", mContext);
						return;
					}
					phoneInput.setEnabled(true);

					sendVerificationCode();
				}
			}
			break;
		case R.id.back:
			// The cancelBill reply is ignored, and finish runs at once without waiting for it.
			HttpRequestApi.cancelBill(11, new RequestTask(mContext) {
				@Override
				public void onSuccessCode() {
				}

				@Override
				public void loadData() {

				}

				@Override
				public void onRequestError() {

				}
			});
			finish();
			break;
		case R.id.reget_checknum_check://重新获取验证码
			// Uses the phone field stored by the submit branch, so it resends to whichever number
			// was last accepted there.
			sendVerificationCode();//获取验证码
			break;
		}
	}
	
	/**
	 * 发送验证码
	 */
	public void sendVerificationCode() {
		WaitDialog.show(mContext);
		HttpRequestApi.sendVerificationCode(phone,4,
				new SendVerifyCodeTask(this, mContext));

	}

	@Override
	protected void findViewById() {
		phoneInput = (EditText) findViewById(R.id.phone_Reg);
		backView = findViewById(R.id.back);
		submitView = (TextView) findViewById(R.id.summit);

		checkView = findViewById(R.id.check_view);
		reGetCheckView = findViewById(R.id.reget_checknum_check);
		reGetCodeView = (TextView) findViewById(R.id.re_get_check_num);
		checkNumInput = (EditText) findViewById(R.id.check_num_check);
		setTitle("手机验证");
	}

	@Override
	protected void initOther() {
		checkView.setVisibility(View.GONE);
		phoneInput.setFocusable(true);
		phoneInput.setFocusableInTouchMode(true);
		phoneInput.requestFocus();

	}

	@Override
	protected void setListener() {
		backView.setOnClickListener(this);
		submitView.setOnClickListener(this);
		reGetCheckView.setOnClickListener(this);
	}
	//验证码验证
	public void check(String s) {
		hideKeyboard();

		// Sends act 4 with the saved user id, the stored phone and the entered code. submitView is
		// the task's view, and the code goes to both the task and CheckPhoneCallback.
		params = new HttpRequestParams(mContext);
		params.put("user_id", getSavedUserId());
		params.put("account", phone);
		params.put("verification_code", s);
		params.put("act", "4");
		post("https://www.app.example/Home/User/checkVerificationCode.html", params,
				new VerifyCodeLoginTask(this, mContext, new CheckPhoneCallback(this,s), submitView, s));
	}
	@Override
	protected void onStop() {
		super.onStop();
		hideKeyboard();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		hideKeyboard();
	}

	@Override
	public void onDestroy() {
		// timer may be null if no countdown was started; removing queued ticks stops the handler
		// from updating views after destroy.
		if (timer != null) {
			timer.cancel();
		}
		handler.removeMessages(MESSAGE_COUNT_DOWN);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key sends cancelBill; returning super keeps the default key handling for
		// every key.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			HttpRequestApi.cancelBill(11, new RequestTask(mContext) {
				@Override
				public void onSuccessCode() {
				}

				@Override
				public void loadData() {

				}

				@Override
				public void onRequestError() {
				}
			});
		}
		return super.onKeyDown(keyCode, event);
	}
	
	Timer timer;// 计时器
	TimerTask timerTask;
	/**
	 * 倒计时处理
	 * 
	 */
	class VerificationCountDownTask extends TimerTask {

		@Override
		public void run() {
			// Runs on the Timer thread, so it only posts a message and leaves view changes to the
			// handler.
			Message message = new Message();
			message.what = MESSAGE_COUNT_DOWN;
			handler.sendMessage(message);
		}

	}
}
