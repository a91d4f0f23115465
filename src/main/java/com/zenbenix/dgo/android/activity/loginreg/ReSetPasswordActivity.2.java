/*
 * Takes a new password and posts it to the password-update endpoint, together with the phone
 * number and verification code carried in by the starting intent. setListeners copies those two
 * extras into fields, and initAll later reads them. A submit tap with an empty password shows a
 * toast. Otherwise it stores the password and calls initAll, which locks the submit view and hands
 * the reply to ResetPasswordResponseHandler with a ResetPasswordResultListener. connectRongIm
 * connects RongIM only in the main process.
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

public class ReSetPasswordActivity extends BaseActivity {

	View backView;

	EditText passwordEdit;

	View submitView;
	String phoneNum;
	String checkNum;
	String newPassword;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.summit_reset:
			// The password is kept in a field because initAll reads it from there rather than
			// taking a parameter.
			newPassword = passwordEdit.getText().toString();
			if (TextUtils.isEmpty(newPassword)) {
				ToastUtil.show("请输入密码", context);
				// The early return means an empty password never reaches the server.
				return;
			}
			initAll();
			break;
		}
	}

	public void initAll() {
		// The submit view is locked so that repeated taps cannot send a second request, and
		// nothing in this class unlocks it.
		submitView.setClickable(false);
		requestParams = new RequestParams();
		
		requestParams.put("ticket", AppUtils.getTicket(context));
		requestParams.put("device_id",  AppUtils.getDeviceId(context));
		requestParams.put("ex_01", "1");
		requestParams.put("longitude",  AppUtils.getLongitude(context));
		requestParams.put("latitude", AppUtils.getLatitude(context));
		requestParams.put("address", AppUtils.getAddress(context));
		requestParams.put("ex_04",  AppUtils.getEx04(context));
		
		// The token and user_id are sent only when getUserId returns a non-empty value.
		if (!isEmptyString(getUserId())) {
			requestParams.put("token", getToken3());
			requestParams.put("user_id", getUserId());
		}
		requestParams.put("account", phoneNum);
		requestParams.put("password", newPassword);
		requestParams.put("verification_code", checkNum);
		
		String device_token = UmengRegistrar
				.getRegistrationId(getApplicationContext());
		requestParams.put("device_token", device_token);
		
		sendRequestWithParams(
				"https://www.service.example/Home/User/updatePassword.html",
				requestParams,
				new ResetPasswordResponseHandler(this, context, new ResetPasswordResultListener(ReSetPasswordActivity.this),
						passwordEdit));
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_reset_pasword);
	}

	@Override
	protected void initData() {
		backView = findViewById(R.id.back);
		passwordEdit = (EditText) findViewById(R.id.password_reset);
		submitView = findViewById(R.id.summit_reset);
	}

	@Override
	protected void setListeners() {
		// The starting intent must carry extras holding "phonenum" and "checknum", because
		// getExtras returns null for an intent without extras. A missing key leaves its field
		// null.
		Bundle bundle = getIntent().getExtras();
		phoneNum = bundle.getString("phonenum");
		checkNum = bundle.getString("checknum");
	}

	@Override
	protected void loadData() {
		backView.setOnClickListener(this);
		submitView.setOnClickListener(this);
	}
	
	final void connectRongIm(String rong_im_token) {
		// 仅在主进程中连接融云
		Logger2.debug(tag, tag + "token:" + rong_im_token);
		if (getApplicationInfo().packageName
				.equals(BaseApplication.getCurrentProcessName(getApplicationContext()))) {
			// The callback is given the token along with this activity.
			RongIM.connect(rong_im_token, new ResetPasswordRongConnectCallback(this, rong_im_token));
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
}
