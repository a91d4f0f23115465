/*
 * First step of password recovery: the user enters an account, requests a verification code, then
 * submits the code for checking. initAll clears codeSent and posts the account to the
 * verificationCode endpoint. checkVerificationCode posts the account and code to the check
 * endpoint, and next only triggers it while codeSent is true. A countdown on timeText works
 * through two parts: CountdownTask posts message 2 to timerHandler. timerHandler then decrements
 * countdownSeconds on the main thread. At zero it cancels the task and timer, resets the count and
 * shows the request button again.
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

public class FindPasswordActivity extends BaseActivity {

	protected static final int REQUEST_CODE = 2;
	private View nextView, backView;
	EditText phoneInput, codeInput;
	private String verificationCode, phone;
	TextView timeText;
	/**
	 * Seconds left on the countdown; starts at and resets to HeadIconHolder.verificationCountdown.
	 */
	int countdownSeconds = HeadIconHolder.verificationCountdown;
	TimerTask countdownTask;
	Timer countdownTimer;
	View getCodeView;
	boolean codeSent = false;
	/**
	 * The handler is created with the activity on the main thread, so handleMessage may update
	 * views, which the Timer thread must not do.
	 */
	private Handler timerHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				countdownSeconds--;
				// With a countdown of 3, the first two messages show (2) and (1). The third
				// reaches 0, stops the timer, resets the label to (3) and hides it.
				if (countdownSeconds == 0) {
					// Null checks let this branch run even if the task or timer was never created
					// or was already cleared.
					if (countdownTask != null) {
						countdownTask.cancel();
						countdownTask = null;
					}
					if (countdownTimer != null) {
						countdownTimer.cancel();
						countdownTimer = null;
					}
					countdownSeconds = HeadIconHolder.verificationCountdown;
					timeText.setText("(" + countdownSeconds + ")");
					// The request button is re-enabled and shown only when the countdown ends.
					getCodeView.setEnabled(true);
					timeText.setVisibility(View.GONE);
					getCodeView.setVisibility(View.VISIBLE);
				} else {
					timeText.setText("(" + countdownSeconds + ")");
				}
				break;
			}
		}
	};

	class CountdownTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer thread, so it only posts a message instead of touching views.
			Message message = new Message();
			message.what = 2;
			timerHandler.sendMessage(message);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_find_password:
			finish();
			break;
		case R.id.get_check_num_find:
			initAll();
			break;
		case R.id.next_find:
			// Next is ignored until codeSent is true; initAll sets it back to false on every new
			// code request.
			if (codeSent) {
				checkVerificationCode();
			}
			break;
		}
	}

	public void initAll() {
		codeSent = false;
		phone = phoneInput.getText().toString();
		// An empty account shows a toast and sends nothing.
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show("请输入账号或密码", context);
		} else {
			LoadingDialog.show(context);
			requestParams = new RequestParams();
			if (isEmptyString(AppUtils.getUserId(context))) {
				requestParams.put("token", getToken3());
				requestParams.put("user_id", getUserId());
			}
			requestParams.put("account", phone);
			requestParams.put("act", "2");
			sendRequestWithParams("https://www.app.example/Home/User/verificationCode.html",
					requestParams, new VerificationCodeCallback(this, context,
							new VerificationCodeListener(this), getCodeView));
		}
	}

	public void checkVerificationCode() {
		hideSoftInput();
		phone = phoneInput.getText().toString();
		verificationCode = codeInput.getText().toString();
		// If either field is empty, a toast is shown and no request is sent.
		if (TextUtils.isEmpty(verificationCode) || TextUtils.isEmpty(phone)) {
			ToastUtil.show("请输入账号或密码", context);
		} else {
			requestParams = new RequestParams();
			// token and user_id are added only when the stored user id is empty.
			if (isEmptyString(AppUtils.getUserId(context))) {
				requestParams.put("token", getToken3());
				requestParams.put("user_id", getUserId());
			}
			requestParams.put("account", phone);
			requestParams.put("verification_code", verificationCode);
			requestParams.put("act", "2");
			sendRequestWithParams("https://www.app.example/Home/User/checkVerificationCode.html",
					requestParams, new CheckCodeCallback(this, context,
							new CheckCodeListener(this)));

		}
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_find_password);
	}

	@Override
	protected void initData() {
		timeText = (TextView) findViewById(R.id.time);
		backView = findViewById(R.id.back_find_password);
		phoneInput = (EditText) findViewById(R.id.phone_find);
		codeInput = (EditText) findViewById(R.id.check_num_find);
		getCodeView = findViewById(R.id.get_check_num_find);
		nextView = findViewById(R.id.next_find);
	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void loadData() {
		backView.setOnClickListener(this);
		getCodeView.setOnClickListener(this);
		nextView.setOnClickListener(this);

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
