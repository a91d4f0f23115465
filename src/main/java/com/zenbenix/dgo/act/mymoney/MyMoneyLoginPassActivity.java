/*
 * Asks for the login password on the way to setting a pay password. A non-empty entry goes to
 * HttpRequestApi.checkLoginPassword, and LoginPassCallback then moves on to
 * SettingPayPassActivity. Leaving by the back button or the hardware back key first sends
 * cancelBill with code 12.
 */
package com.zenbenix.dgo.act.mymoney;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.ToastUtils;

/**
 * 输入登陆密码
 * 
 */
public class MyMoneyLoginPassActivity extends BaseActivity {

	private View backView;// 返回
	private EditText passwordEdit;// 密码
	private TextView nextView;// 下一步

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_my_money_login_pass);
	}

	@Override
	protected void findViewById() {
		backView = findViewById(R.id.back);
		passwordEdit = (EditText) findViewById(R.id.et_mymoney_loginpass);
		nextView = (TextView) findViewById(R.id.tv_mymoney_next);
		setTitle("登录输入密码");
	}

	@Override
	protected void initOther() {
	}

	@Override
	protected void setListener() {
		nextView.setOnClickListener(this);
		backView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			HttpRequestApi.cancelBill(12, new LoginPassBackCancelCallback(this, mContext));
			finish();
			hideKeyboard();
			break;
		// 下一步
		case R.id.tv_mymoney_next:
			// An empty field only shows a toast and returns, so no request is sent.
			if (TextUtils.isEmpty(passwordEdit.getText())) {
				ToastUtils.showToast("请填写登录密码", mContext);
				return;
			}
			// The same string is checked and passed to LoginPassCallback, which forwards it to the
			// next screen.
			final String pass = passwordEdit.getText().toString();
			HttpRequestApi.checkLoginPassword(pass, new LoginPassCallback(this,
					mContext, nextView, pass));
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Each back press sends cancelBill, and the key is then still passed to super for the
		// default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			HttpRequestApi.cancelBill(12, new LoginPassKeyCancelCallback(this, mContext));
		}
		return super.onKeyDown(keyCode, event);
	}
}
