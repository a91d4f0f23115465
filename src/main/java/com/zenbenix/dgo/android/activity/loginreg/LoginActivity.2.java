/*
 * Collects a phone number and password and posts them to the login endpoint, together with device,
 * location and push-registration data. The reply goes to LoginResponseHandler, which is given a
 * LoginResultListener bound to this activity. onClick routes the taps: back closes the screen, and
 * register or find-password opens that screen and closes this one. The login tap sends the request
 * only when both fields hold text. initData looks up the views after initViews sets the layout,
 * and loadData attaches this activity to them as click listener, so it relies on initData having
 * run.
 */
package com.zenbenix.dgo.android.activity.loginreg;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbenix.android.utils.AppUtils;
import com.zenbenix.android.utils.Logger2;
import com.zenbenix.android.view.LoadingDialog;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.BaseActivity;
import com.zenbenix.dgo.android.BaseApplication;
import com.loopj.android.http.RequestParams;
import com.umeng.message.UmengRegistrar;

import io.rong.imkit.RongIM;

public class LoginActivity extends BaseActivity {

	private EditText phoneNumView;

	private EditText textNumView;

	private TextView loginView;

	private View backView;

	private View reSignView;

	private View findPasswordView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_Login:
			this.finish();
			break;
		case R.id.textView_login:
			hideSoftInput();
			// When either field is empty the tap does nothing, and no message is shown.
			if (!TextUtils.isEmpty(phoneNumView.getText().toString()) && !TextUtils.isEmpty(textNumView.getText().toString())) {
				initAll();
			}
			break;
		case R.id.textView_login_gotoresign:
			// Finishing after starting the next screen takes login off the back stack, so back
			// from registration does not return here.
			Intent regintent = new Intent(this, RegisterActivity.class);
			startActivity(regintent);
			this.finish();
			break;
		case R.id.textView_login_find_password:
			Intent findPassWordChooseIntent = new Intent(this, FindPasswordActivity.class);
			startActivity(findPassWordChooseIntent);
			this.finish();
			break;
		}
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

	public void initAll() {
		// The loading dialog is shown before the request goes out, and nothing in this class
		// dismisses it.
		LoadingDialog.show(context);
		requestParams = new RequestParams();
		if (isEmptyString(AppUtils.getSavedUserId(context))) {
			requestParams.put("token", getToken3());
			requestParams.put("user_id", getUserId());
		}
		// The raw field text is sent untrimmed; the non-empty test in onClick is the only check.
		requestParams.put("account", phoneNumView.getText().toString());
		requestParams.put("password", textNumView.getText().toString());
		requestParams.put("device_id", getDeviceId3());
		requestParams.put("ex_01", "1");
		requestParams.put("longitude", AppUtils.getLongitude(context));
		requestParams.put("latitude", AppUtils.getLatitude(context));
		requestParams.put("address", AppUtils.getAddress(context));
		requestParams.put("ex_04",  AppUtils.getEx04(context));
		requestParams.put("ticket", AppUtils.getTicket(context));
		// This is the Umeng push registration id for this install, sent as device_token.
		String device_token = UmengRegistrar.getRegistrationId(getApplicationContext());
		requestParams.put("device_token", device_token);

		sendRequestWithParams("https://www.service.example/Home/User/login.html",
				requestParams, new LoginResponseHandler(this, context,
						new LoginResultListener(LoginActivity.this), loginView));
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_login);
	}

	@Override
	protected void initData() {
		phoneNumView = (EditText) findViewById(R.id.edittext_login_phonenumber);
		textNumView = (EditText) findViewById(R.id.edittext_login_textNumber);
		loginView = (TextView) findViewById(R.id.textView_login);
		backView = findViewById(R.id.back_Login);
		reSignView = findViewById(R.id.textView_login_gotoresign);
		findPasswordView = findViewById(R.id.textView_login_find_password);
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void loadData() {
		loginView.setOnClickListener(this);
		backView.setOnClickListener(this);
		reSignView.setOnClickListener(this);
		findPasswordView.setOnClickListener(this);
	}
	
	final void connectRongIm(String rong_im_token) {
		// 仅在主进程中连接融云
		Logger2.debug(tag, tag + "token:" + rong_im_token);
		// Android names an app's default process after its package, so this match holds only in
		// the main process and other processes of the app skip the connection.
		if (getApplicationInfo().packageName
				.equals(BaseApplication.getCurrentProcessName(getApplicationContext()))) {
			RongIM.connect(rong_im_token, new LoginRongConnectCallback(this, rong_im_token));
		}
	}
}
