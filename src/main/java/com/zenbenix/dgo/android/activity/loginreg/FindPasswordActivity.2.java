/*
 * First step of password recovery: the user types a phone number, requests a verification code for
 * it, then submits the number and code for checking. A passing check opens ReSetPasswordActivity
 * with the number and code as extras and closes this screen. After each successful code request a
 * daemon Timer posts UPDATE_TIME every second to the main-thread handler, which shows the
 * remaining seconds in time and re-enables the request controls when times reaches zero.
 * isCanFind, set by the request callbacks, gates the next button.
 */
package com.zenbenix.dgo.android.activity.loginreg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbenix.android.httputils.HttpResponseHandler;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.BaseActivity;
import com.loopj.android.http.RequestParams;

import java.util.Timer;
import java.util.TimerTask;

public class FindPasswordActivity extends BaseActivity {

	/**
	 * Cleared at the start of each code request, so next is ignored while one is pending.
	 */
	private boolean isCanFind = false;
	private View	getCheckNum, next, back;
	private String	phonenum, checknum;
	private EditText phoneNum_edt, checkNum_edt;
	private TextView time;
	protected static final int UPDATE_TIME = 2;
	
	/**
	 * With times starting at 60, ticks show 59 down to 1; the sixtieth tick cancels the timer and
	 * makes the time label and request button clickable again.
	 */
	private Handler	handler	= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_TIME:
				times--;
				if (times > 0)
					time.setText(times + "秒");
				else {
					timer.cancel();
					time.setText("重新获取验证码");
					time.setClickable(true);
					getCheckNum.setClickable(true);
				}
				break;

			default:
				break;
			}
		}
	};
	Timer timer;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_find_password);
	}

	@Override
	protected void findViewById() {
		
		time = (TextView) findViewById(R.id.time);

		back = findViewById(R.id.back_find_password);
		phoneNum_edt = (EditText) findViewById(R.id.phone_find);
		checkNum_edt = (EditText) findViewById(R.id.check_num_find);
		getCheckNum = findViewById(R.id.get_check_num_find);
		next = findViewById(R.id.next_find);
	}

	@Override
	protected void initOther() {
	

	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		getCheckNum.setOnClickListener(this);
		next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_find_password:
			finish();
			break;
		case R.id.get_check_num_find:
			getCheckNum();
			break;
		case R.id.next_find:
			if (isCanFind)
				check();
			break;

		default:
			break;
		}
	}

	/**
	 * Countdown in seconds, reset to 60 on each successful code request.
	 */
	int	times	= 60;
	TimerTask	task	= new TimerTask(){
		@Override
		public void run() {
			Message message = new Message();
			message.what = UPDATE_TIME;
			handler.sendMessage(message);
		}
	};

	public void getCheckNum() {
		// An empty number leaves isCanFind false and sends nothing.
		isCanFind = false;
		phonenum = phoneNum_edt.getText().toString();
		if (TextUtils.isEmpty(phonenum)) {
			Toast.makeText(this, "请输入账号或密码", Toast.LENGTH_SHORT).show();
			return;
		}
		params = new RequestParams();
		params.put("token", getToken());
		params.put("user_id", getUserId_2());
		params.put("account", phonenum);
		post("https://api.example/Home/User/verificationCode.html", params,
				new HttpResponseHandler(mContext, new HttpResponseHandler.GetTokenCallBack() {

					@Override
					public void doSomeThing() {
						getCheckNum();
					}
				}) {

					@Override
					public void Start() {
						isCanFind = false;
					}

					@Override
					public void Failure() {
						// Failure also sets isCanFind, so next works even after a failed code
						// request; the server message is shown.
						isCanFind = true;
						Toast.makeText(mContext, httpParse.msg, 0).show();
					}

					@Override
					public void Success() {
						isCanFind = true;
						// A fresh Timer per success, since a cancelled Timer cannot schedule new
						// tasks; both request controls stay unclickable until the countdown ends.
						timer = new Timer(true);
						getCheckNum.setClickable(false);
						time.setClickable(false);
						// 每次重新计时都需要新的任务
						times = 60;
						task = new TimerTask(){
							@Override
							public void run() {
								Message message = new Message();
								message.what = UPDATE_TIME;
								handler.sendMessage(message);
							}
						};
						// First tick after one second, then one every second.
						timer.schedule(task, 1000, 1000);
						Toast.makeText(mContext, httpParse.msg, 0).show();
					}
				});
	}

	public void check() {
		hideKeyboard();
		phonenum = phoneNum_edt.getText().toString();
		checknum = checkNum_edt.getText().toString();
		// Both fields are read afresh; if either is empty, a toast shows and nothing is sent.
		if (TextUtils.isEmpty(checknum) || TextUtils.isEmpty(phonenum)) {
			Toast.makeText(this, "请输入账号或密码", Toast.LENGTH_SHORT).show();
			return;
		}
		params = new RequestParams();
		params.put("token", getToken());
		params.put("user_id", getUserId_2());
		params.put("account", phonenum);
		params.put("verification_code", checknum);
		// The token callback re-runs check(), which reads both fields again.
		post("https://api.example/Home/User/checkVerificationCode.html", params,
				new HttpResponseHandler(mContext, new HttpResponseHandler.GetTokenCallBack() {

					@Override
					public void doSomeThing() {
						check();
					}
				}) {

					@Override
					public void Start() {
						isCanFind = false;
					}

					@Override
					public void Failure() {
						isCanFind = true;
					}

					@Override
					public void Success() {
						isCanFind = true;
						Intent intent = new Intent(FindPasswordActivity.this, ReSetPasswordActivity.class);
						Bundle bundle = new Bundle();
						// The extras are read from the edit fields again; ReSetPasswordActivity
						// reads the same two keys.
						bundle.putString("phonenum", phoneNum_edt.getText().toString());
						bundle.putString("checknum", checkNum_edt.getText().toString());
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}
				});
	}
}
