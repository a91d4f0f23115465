/*
 * First registration step: checks that a phone number and password are entered, then hands both to
 * CheckPhoneActivity in intent extras and closes itself; no request is made here.
 */
package com.zenbenix.dgo.android.activity.loginreg;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.BaseActivity;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity {

	private EditText	phoneNum_edt, password_edt;
	private View	imageView_back;
	private TextView	textView_certain;
	private String		phone, password;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_resign);
	}

	@Override
	protected void findViewById() {// 获取控件
		phoneNum_edt = (EditText) findViewById(R.id.phone_Reg);
		password_edt = (EditText) findViewById(R.id.password_reg);
		imageView_back = findViewById(R.id.imageView_resign_back);
		textView_certain = (TextView) findViewById(R.id.reg_reg);
	}

	@Override
	protected void initOther() {
	}

	@Override
	protected void setListener() {
		// 监听器
		imageView_back.setOnClickListener(this);
		textView_certain.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_resign_back:
			finish();
			break;
		case R.id.reg_reg:
			hideKeyboard();//隐藏键盘
			phone = phoneNum_edt.getText().toString();
			password = password_edt.getText().toString();
			// Either field empty shows a toast and keeps the user on this form.
			if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
				Toast.makeText(this, "请输入账号或密码", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(this, CheckPhoneActivity.class);
			Bundle bundle = new Bundle();
			// Keys must match what CheckPhoneActivity reads in initOther.
			bundle.putString("phonenum", phone);
			bundle.putString("password", password);
			intent.putExtras(bundle);
			startActivity(intent);
			// Finishing removes this form from the back stack once the next screen opens.
			finish();
			break;
		}
	}
}
