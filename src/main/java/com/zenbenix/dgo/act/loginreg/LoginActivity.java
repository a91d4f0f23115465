/*
 * Login form: it checks that phone and password are filled in, shows a wait dialog, and sends both
 * to HttpRequestApi.login, whose result goes to LoginCallback. The phone field is prefilled with
 * the saved account when number saving is on. The keyboard is hidden whenever the screen pauses or
 * stops.
 */
package com.zenbenix.dgo.act.loginreg;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.utils.ToastUtils;
import com.zenbenix.dgo.view.WaitDialog;

public class LoginActivity extends BaseActivity {

	private EditText phoneEdit;
	private EditText passwordEdit;
	private TextView loginButton;
	private RelativeLayout registerLayout;
	private RelativeLayout findPasswordLayout;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_login2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_act_login_login:
			hideKeyboard();
			// Empty fields stop here with a toast, before the wait dialog appears or any request
			// is sent.
			if (TextUtils.isEmpty(phoneEdit.getText())|| TextUtils.isEmpty(passwordEdit.getText())) {
				ToastUtils.showToast("手机号或密码不能为空", mContext);
				return;
			}
			WaitDialog.show(mContext);
			HttpRequestApi.login(phoneEdit.getText().toString(),passwordEdit.getText().toString(),
					new LoginCallback(this,mContext));
			break;
		case R.id.rly_act_login_reg:
			// Register and find-password replace this screen; finishing it keeps back navigation
			// from returning to this form.
			startActivity(new Intent(this, RegisterActivity.class));
			finish();
			break;
		case R.id.rly_act_login_find_password:
			startActivity(new Intent(this, FindPasswordActivity.class));
			finish();
			break;
		default:
			break;
		}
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

	@Override
	protected void findViewById() {
		phoneEdit = (EditText) findViewById(R.id.et_act_login_phone);
		passwordEdit = (EditText) findViewById(R.id.et_act_login_password);
		loginButton = (TextView) findViewById(R.id.tv_act_login_login);
		registerLayout = (RelativeLayout) findViewById(R.id.rly_act_login_reg);
		findPasswordLayout = (RelativeLayout) findViewById(R.id.rly_act_login_find_password);
	}

	@Override
	protected void initOther() {
		setTitle("登录");
		if (SharedPrefs.isSaveNumber()) {
			// Concatenating with an empty string turns whatever getAccount returns into text for
			// the field.
			phoneEdit.setText(SharedPrefs.getAccount() + "");
		}
	}

	@Override
	protected void setListener() {
		loginButton.setOnClickListener(this);
		registerLayout.setOnClickListener(this);
		findPasswordLayout.setOnClickListener(this);
	}

}
