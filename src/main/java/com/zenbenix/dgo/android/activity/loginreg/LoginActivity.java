/*
 * Login screen: sends the typed account and password with device identifiers to the login
 * endpoint, saves the returned login data, then connects to the RongIM server with the token saved
 * from that data. Only after the RongIM connection succeeds does it run TokenUtils.getTokenData,
 * and only in that callback does it open MainActivity and close itself. The other buttons lead to
 * registration or password recovery, each closing this screen, and back can return to LeadActivity
 * when the out_login extra is 1.
 */
package com.zenbenix.dgo.android.activity.loginreg;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbenix.android.httputils.HttpResponseHandler;
import com.zenbenix.android.utils.Logger;
import com.zenbenix.android.utils.SaveEntryData;
import com.zenbenix.android.utils.TokenUtils;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.BaseActivity;
import com.zenbenix.dgo.android.BaseApplication;
import com.zenbenix.dgo.android.LeadActivity;
import com.zenbenix.dgo.android.MainActivity;
import com.loopj.android.http.RequestParams;
import com.umeng.message.UmengRegistrar;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.json.JSONException;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity {

	/** 电话号码，密码*/
	private EditText	editText_phoneNum, editText_textNum;

	/** 登录*/
	private TextView	textView_login;

	private View	reg, back, find_password;
	
	/**
	 * Taken from the out_login extra; 1 makes back open LeadActivity before finishing, and it
	 * stays 0 when there are no extras or no such key.
	 */
	private int out_login = 0;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_login);
	}

	@Override
	protected void findViewById() {
		editText_phoneNum = (EditText) findViewById(R.id.edittext_login_phonenumber);
		editText_textNum = (EditText) findViewById(R.id.edittext_login_textNumber);
		textView_login = (TextView) findViewById(R.id.textView_login);
		back = findViewById(R.id.back_Login);
		reg = findViewById(R.id.textView_login_gotoresign);
		find_password = findViewById(R.id.textView_login_find_password);
	}

	@Override
	protected void initOther() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			out_login = getIntent().getExtras().getInt("out_login", 0);
		}
		
	}

	@Override
	protected void setListener() {
		textView_login.setOnClickListener(this);
		back.setOnClickListener(this);
		reg.setOnClickListener(this);
		find_password.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_Login:
			// The condition covers only startActivity; finish runs in both cases.
			if(out_login==1)
			startActivity(new Intent(this,LeadActivity.class));
			finish();
			break;
		case R.id.textView_login:
			hideKeyboard();
			// Either field empty silently does nothing.
			if (TextUtils.isEmpty(editText_phoneNum.getText().toString()) || TextUtils.isEmpty(editText_textNum.getText().toString()))
				return;
			goToLogin();
			break;
		case R.id.textView_login_gotoresign:
			Intent intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.textView_login_find_password:
			Intent intenMyResignActivityt = new Intent(this, FindPasswordActivity.class);
			startActivity(intenMyResignActivityt);
			finish();
			break;

		default:
			break;
		}
	}

	//登录接口
	public void goToLogin() {
		params = new RequestParams();
		params.put("token", getToken());
		params.put("user_id", getUserId_2());
		params.put("account", editText_phoneNum.getText().toString());
		params.put("password", editText_textNum.getText().toString());
		params.put("device_id", getDeviceId_2());
		params.put("ex_01", "1");
		// The Umeng registration id is read, and read once more if isNull reports the first
		// result; whatever the second read returns is sent.
		String device_token = UmengRegistrar.getRegistrationId(getApplicationContext());
		if(isNull(device_token)){
			 device_token = UmengRegistrar.getRegistrationId(getApplicationContext());
		}
		params.put("device_token", device_token);
		post("https://api.example/Home/User/login.html", params,
				new HttpResponseHandler(mContext, new HttpResponseHandler.GetTokenCallBack() {

					@Override
					public void doSomeThing() {
						goToLogin();//回调
					}
				}) {
					@Override
					public void Start() {
						
					}

					@Override
					public void Success() {
						try {
							httpParse.saveSuccessLoginData(httpParse.data, mContext);//保存服务器返回数据
							Logger.d(Tag, Tag+"id:"+getUserId_2());
							// Logs out any current RongIM session before connecting with the token
							// of the user just logged in.
							RongIM.getInstance().logout();
							connect(SaveEntryData.getInstance().getToken_ronglian());//后台注册到融联后，保存的token
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void Failure() {
					}
				});
	}

	/**
	 * 连接融云服务器
	 * @param token 融云 token
	 */
	private void connect(String token) {
		Logger.d(Tag, Tag+"connect");
		// Connects only when running in the app's main process, compared by package name; in any
		// other process nothing happens and no screen opens.
		if (getApplicationInfo().packageName.equals(BaseApplication.getCurProcessName(getApplicationContext()))) {

			/**
			 * 建立与服务器的连接
			 */
			RongIM.connect(token, new RongIMClient.ConnectCallback() {

				/**
				 * Token 错误
				 */
				public void onTokenIncorrect() {

					// Token and connection errors are only logged, so the login screen stays open.
					Log.d("LoginActivity", "--onTokenIncorrect");
				}

				/**
				 * 连接融云成功
				 * @param userid 当前 token 对应的用户 id
				 */
				@Override
				public void onSuccess(String userid) {
					Log.d("LoginActivity", "--onSuccess" + userid);
					// Opening MainActivity waits for the TokenUtils callback, so login ends only
					// after both the RongIM connect and that token step.
					TokenUtils.getTokenData(mContext, new HttpResponseHandler.GetTokenCallBack() {
						
						@Override
						public void doSomeThing() {
							startActivity(new Intent(mContext, MainActivity.class));
							LoginActivity.this.finish();
						}
					});
				}

				/**
				 * 连接融云失败
				 * @param errorCode 错误码
				 */
				public void onError(RongIMClient.ErrorCode errorCode) {

					Log.d("LoginActivity", "--onError" + errorCode);
				}
			});
		}
	}

}
