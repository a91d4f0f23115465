/*
 * Second step of binding a phone number. The user types a password twice. Only when both trimmed
 * entries match and are non-empty does initAll post the request to the bindPhone endpoint. It
 * sends the account and verification code carried in from the previous screen's extras, the
 * password, and device, location and push registration data. connectRongIM opens the RongIM
 * connection with a given token, and only from the app's main process. The soft keyboard is hidden
 * before sending and whenever the activity pauses or stops.
 */
package com.zenbenix.dgo.android.activity.loginreg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenbenix.android.utils.AppUtils;
import com.zenbenix.android.utils.Logger2;
import com.zenbenix.android.utils.ToastUtil;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.BaseActivity;
import com.zenbenix.dgo.android.BaseApplication;
import com.loopj.android.http.RequestParams;
import com.umeng.message.UmengRegistrar;

import io.rong.imkit.RongIM;

public class CheckPhoneActivity extends BaseActivity {

	protected static final int REQUEST_CODE = 2;
	private View submitView, backView;
	private EditText passwordInput1, passwordInput2;
	String phoneNumber, password;
	private Bundle extras;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.go_reg_check:
			// Both entries are trimmed before comparing, so "abc" and " abc " count as equal,
			// while two empty entries are rejected.
			phoneNumber = passwordInput1.getText().toString().trim();
			password = passwordInput2.getText().toString().trim();
			if (phoneNumber.equals(password) && !TextUtils.isEmpty(phoneNumber)
					&& !TextUtils.isEmpty(password)) {
				initAll();
			} else {
				ToastUtil.show("请输入正确的内容", context);
			}
			break;
		}
	}

	public void initAll() {
		hideSoftInput();
		requestParams = new RequestParams();
		if (isEmptyString(AppUtils.getUserId(context))) {
			requestParams.put("token", getToken3());
			requestParams.put("user_id", getUserId());
		}
		requestParams.put("ticket", AppUtils.getTicket(context));
		requestParams.put("device_id", AppUtils.getDeviceId(context));
		// extras is cached in setListeners; account and code come from the launching intent, not
		// from the inputs on this screen.
		requestParams.put("account", extras.getString("phonenum"));
		// The password is read from the second input again rather than from the field set in
		// onClick; both hold the same trimmed text.
		requestParams.put("password", passwordInput2.getText().toString().trim());
		requestParams.put("verification_code", extras.getString("checknum"));
		requestParams.put("longitude", AppUtils.getLongitude(context));
		requestParams.put("latitude", AppUtils.getLatitude(context));
		requestParams.put("address", AppUtils.getAddress(context));
		requestParams.put("ex_04", getScreenSize());
		requestParams.put("ex_01", "1");
		String regId = UmengRegistrar.getRegistrationId(getApplicationContext());
		// The push registration id is sent as device_token.
		requestParams.put("device_token", regId);
		sendRequestWithParams("https://www.app.example/Home/User/bindPhone.html",
				requestParams, new BindPhoneCallback(this, context,
						new BindPhoneListener(this), submitView));
	}

	final void connectRongIM(String token) {
		Logger2.log(tag, tag + "token:***");
		// The connect call is skipped when the current process name differs from the package name,
		// as in a secondary process of the app.
		if (getApplicationInfo().packageName.equals(BaseApplication
				.getProcessName(getApplicationContext()))) {
			/**
			 * IMKit SDK调用第二步 建立与服务器的连接
			 */
			RongIM.connect(token, new CheckPhoneConnectCallback(this, token));
		}
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_check_phone);
	}

	@Override
	protected void initData() {
		backView = findViewById(R.id.back);
		passwordInput1 = (EditText) findViewById(R.id.password1);
		passwordInput2 = (EditText) findViewById(R.id.password2);
		submitView = findViewById(R.id.go_reg_check);
	}

	@Override
	protected void setListeners() {
		// Extras are cached here so initAll can read the account and code at send time.
		extras = getIntent().getExtras();
	}

	@Override
	protected void loadData() {
		submitView.setOnClickListener(this);
		backView.setOnClickListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Hiding the keyboard on stop and pause keeps it from staying up over the next screen.
		hideSoftInput();
	}

	@Override
	protected void onPause() {
		super.onPause();
		hideSoftInput();
	}

}
