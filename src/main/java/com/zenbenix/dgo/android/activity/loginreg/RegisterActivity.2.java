/*
 * Runs a two-step phone registration. A summit tap with a phone number entered requests a
 * verification code from the server. Once the summit label reads 下一步, a summit tap instead sends
 * the typed code to the check endpoint. The re-get button asks for another code for the stored
 * phoneNum. CountdownTask runs on a Timer thread and only posts MSG_COUNTDOWN to handler, so any
 * UI change for the countdown happens in RegisterHandler rather than on the timer thread.
 */
package com.zenbenix.dgo.android.activity.loginreg;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbenix.android.utils.AppUtils;
import com.zenbenix.android.utils.ToastUtil;
import com.zenbenix.android.view.LoadingDialog;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.BaseActivity;
import com.zenbenix.dgo.android.config.HeadIconHolder;
import com.loopj.android.http.RequestParams;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity {

	private EditText phoneEdit;

	private View backView;

	TextView nextStepButton;

	View reGetCheckButton;

	TextView reGetCheckNumView;

	private EditText checkNumEdit;

	View checkView;

	String phoneNum;

	Timer timer;

	TimerTask countdownTask;

	/**
	 * The countdown starts from HeadIconHolder.CHECK_CODE_COUNTDOWN.
	 */
	int countdownSeconds = HeadIconHolder.CHECK_CODE_COUNTDOWN;

	/**
	 * This message code is shared by CountdownTask and RegisterHandler.
	 */
	protected static final int MSG_COUNTDOWN = 2;

	// 处理 CountdownTask 发来的消息
	private Handler handler = new RegisterHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_resign_back:
			this.finish();
			break;
		case R.id.reget_checknum_check:
			// phoneNum is set only in the summit branch, so the re-get request uses the number
			// last accepted there.
			initAll();
			break;
		case R.id.summit:
			hideSoftInput();
			// The button label holds the step. While it reads 下一步 a code has been requested and
			// the tap checks it; any other label means the phone-number step.
			if (nextStepButton.getText().equals("下一步")) {
				String checknum = checkNumEdit.getText().toString();
				// An empty code is ignored without a message.
				if (!isEmptyString(checknum)) {
					verifyCheckCode(checknum);
				}
			} else {
				phoneNum = phoneEdit.getText().toString();
				if (TextUtils.isEmpty(phoneNum)) {
					ToastUtil.show("请输入手机号码", context);
					return;
				} else {
					phoneEdit.setEnabled(true);
					initAll();
				}
			}
			break;
		}
	}

	class CountdownTask extends TimerTask {

		@Override
		public void run() {
			// TimerTask.run executes on the Timer's background thread, where views must not be
			// touched, so each tick only enqueues a fresh message for the handler.
			Message msg = new Message();
			msg.what = MSG_COUNTDOWN;
			handler.sendMessage(msg);

		}
	}

	public void initAll() {
		LoadingDialog.show(context);
		// The re-get view is locked before sending and is passed to the response handler.
		reGetCheckButton.setClickable(false);

		requestParams = new RequestParams();
		if (isEmptyString(AppUtils.getSavedUserId(context))) {
			requestParams.put("token", getToken3());
			requestParams.put("user_id", getUserId());
		}
		requestParams.put("account", phoneNum);
		// act "1" is sent both when requesting the code and when checking it.
		requestParams.put("act", "1");

		sendRequestWithParams(
				"https://www.service.example/Home/User/verificationCode.html",
				requestParams,
				new VerificationCodeResponseHandler(this, context, new VerificationCodeListener(RegisterActivity.this),
						reGetCheckButton));
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_resign);
	}

	@Override
	protected void initData() {
		phoneEdit = (EditText) findViewById(R.id.phone_Reg);
		backView = findViewById(R.id.imageView_resign_back);
		nextStepButton = (TextView) findViewById(R.id.summit);
		checkView = findViewById(R.id.check_view);
		reGetCheckButton = findViewById(R.id.reget_checknum_check);
		reGetCheckNumView = (TextView) findViewById(R.id.re_get_check_num);
		checkNumEdit = (EditText) findViewById(R.id.check_num_check);
	}

	@Override
	protected void setListeners() {
		// The code area starts hidden, and nothing in this class shows it.
		checkView.setVisibility(View.GONE);
		// 开始时的手机输入框处于获得焦点模式
		phoneEdit.setFocusable(true);// 设置输入框可聚焦
		phoneEdit.setFocusableInTouchMode(true);// 设置触屏聚焦
		phoneEdit.requestFocus();// 请求焦点
	}

	@Override
	protected void loadData() {
		backView.setOnClickListener(this);
		nextStepButton.setOnClickListener(this);
		reGetCheckButton.setOnClickListener(this);
	}

	public void verifyCheckCode(final String checknum) {
		hideSoftInput();
		requestParams = new RequestParams();
		// Unlike initAll, this always sends token and user_id.
		requestParams.put("token", getToken3());
		requestParams.put("user_id", getUserId());
		requestParams.put("account", phoneNum);
		requestParams.put("verification_code", checknum);
		requestParams.put("act", "1");
		// checknum goes to both the listener and the response handler, as well as into the
		// request.
		sendRequestWithParams(
				"https://www.service.example/Home/User/checkVerificationCode.html",
				requestParams,
				new CheckCodeResponseHandler(this, context,
						new CheckCodeListener(RegisterActivity.this, checknum),
						nextStepButton, checknum));
	}

	@Override
	protected void onStop() {
		super.onStop();
		hideSoftInput();
	}

	@Override
	protected void onPause() {
		super.onPause();
		hideSoftInput();
	}

}
