/*
 * Last step of password recovery: takes the phone number and check code passed in the intent
 * extras and sends them with a new password to HttpRequestApi.updatePassword, whose result goes to
 * ReSetPasswordCallback.
 */
package com.zenbenix.dgo.act.loginreg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.ToastUtils;

public class ReSetPasswordActivity extends BaseActivity {
	View submitView;
	EditText passwordEdit;
	String password;
	String checkCode;
	String phoneNumber;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_reset_pasword);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_summit_reset:
			password = passwordEdit.getText().toString();
			if (TextUtils.isEmpty(password)) {
				ToastUtils.showToast("请输入密码",mContext);
				return;
			}
			// Length is checked on the trimmed text. Input "  abc12  " passes the empty check but
			// trims to 5 characters and is rejected; 6 to 18 characters go on.
			password = passwordEdit.getText().toString().trim();
			if (password.length() >= 6 && password.length() <= 18) {
				submitReset();
			} else {
				ToastUtils.showToast( "请输入6到18位数字或英文组合的密码", mContext);
			}
			break;
		default:
			break;
		}
	}

	public void submitReset() {
		// Disables the submit view before the request, so repeated taps do not send it twice.
		submitView.setClickable(false);
		HttpRequestApi.updatePassword(phoneNumber,password,checkCode,new ReSetPasswordCallback(this,mContext));
	}

	@Override
	protected void findViewById() {
		passwordEdit = (EditText) findViewById(R.id.et_password_reset);
		submitView = findViewById(R.id.tv_summit_reset);
		setTitle("重置密码");
	}

	@Override
	protected void initOther() {
		// The extras phonenum and checknum must be present, because getExtras gives null when the
		// intent carries none.
		Bundle bundle = getIntent().getExtras();
		phoneNumber = bundle.getString("phonenum");
		checkCode = bundle.getString("checknum");
	}

	@Override
	protected void setListener() {
		submitView.setOnClickListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		hideKeyboard();
	};

	@Override
	public void onPause() {
		super.onPause();
		hideKeyboard();
	};

}
