/*
 * Last step of password recovery: takes the phone number and verification code passed by
 * FindPasswordActivity, reads a new password, and posts all three to the password-update endpoint.
 * The submit view is disabled while a request runs and re-enabled on either outcome; success
 * closes the screen and failure shows the server message.
 */
package com.zenbenix.dgo.android.activity.loginreg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenbenix.android.httputils.HttpResponseHandler;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.BaseActivity;
import com.loopj.android.http.RequestParams;

public class ReSetPasswordActivity extends BaseActivity {

	View		back, summit;
	EditText	password_edt;
	String		phone, checknum, password;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_reset_pasword);
	}

	@Override
	protected void findViewById() {
		back = findViewById(R.id.back);
		password_edt = (EditText) findViewById(R.id.password_reset);
		summit = findViewById(R.id.summit_reset);
	}

	@Override
	protected void initOther() {
		// Requires the phonenum and checknum extras put by FindPasswordActivity.
		Bundle bundle = getIntent().getExtras();
		phone = bundle.getString("phonenum");
		checknum = bundle.getString("checknum");
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		summit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.summit_reset:
			password = password_edt.getText().toString();
			// An empty password is rejected before any request.
			if (TextUtils.isEmpty(password)) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
				return;
			}
			summitPassword();
			break;

		default:
			break;
		}
	}

	public void summitPassword() {
		params = new RequestParams();
		params.put("token", getToken());
		params.put("user_id", getUserId_2());
		params.put("account", phone);
		params.put("password", password);
		params.put("verification_code", checknum);
		post("https://api.example/Home/User/updatePassword.html", params,
				new HttpResponseHandler(mContext, new HttpResponseHandler.GetTokenCallBack() {

					@Override
					public void doSomeThing() {
						// Re-runs with the same fields; password was read in onClick before the
						// first call.
						summitPassword();
					}
				}) {
					@Override
					public void Start() {
						// Blocks a second submit while this request is pending.
						summit.setClickable(false);
					}

					@Override
					public void Success() {
						summit.setClickable(true);
						finish();
					}

					@Override
					public void Failure() {
						summit.setClickable(true);
						Toast.makeText(ReSetPasswordActivity.this, httpParse.msg, 0).show();
					}
				});
	}
}
