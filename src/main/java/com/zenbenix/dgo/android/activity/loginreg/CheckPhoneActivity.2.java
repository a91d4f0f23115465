/*
 * Second registration step: takes the phone number and password passed in the intent extras,
 * requests a verification code for that number as soon as the screen starts, then lets the user
 * submit the typed code with the password. After each successful code request, a daemon Timer
 * fires every second on its own thread and posts UPDATE_TIME to the handler, which counts times
 * down on screen and re-enables the resend views at zero. The isCanReg flag, set by the request
 * callbacks, decides whether the register button does anything.
 */
package com.zenbenix.dgo.android.activity.loginreg;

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

import org.json.JSONException;

public class CheckPhoneActivity extends BaseActivity {

	/**
	 * Stays false until a code request succeeds, so the register button is ignored before a code
	 * has been sent and while a submit is pending.
	 */
	private boolean isCanReg = false;
	private View	imageView_back	, reg, re_check_num;
	private TextView	re_get_check, phone;
	private Bundle	bundle;
	String	phonenum, password;
	private EditText checknum;
	/**
	 * 到计时
	 */
	protected static final int UPDATE_TIME = 2;
	/**
	 * Created with the activity on the main thread, so UPDATE_TIME messages posted from the timer
	 * thread are handled where views may be touched. Starting from times = 60, the first tick
	 * shows 59, and the sixtieth tick brings times to 0, cancels the timer and makes both resend
	 * views clickable again.
	 */
	private Handler	handler	= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_TIME:
				times--;
				if (times > 0)
					re_get_check.setText(times + "秒");
				else {
					timer.cancel();
					re_get_check.setText("重新获取验证码");
					re_get_check.setClickable(true);
					re_check_num.setClickable(true);
				}
				break;

			default:
				break;
			}
		}
	};
	Timer	timer;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_check_phone);
	}

	@Override
	protected void findViewById() {
		re_get_check = (TextView) findViewById(R.id.re_get_check_num);
		imageView_back = findViewById(R.id.back);
		checknum = (EditText) findViewById(R.id.check_num_check);
		re_check_num = findViewById(R.id.reget_checknum_check);
		reg = findViewById(R.id.go_reg_check);
		phone = (TextView) findViewById(R.id.phone_check);
	}

	@Override
	protected void initOther() {
		// Requires extras carrying phonenum and password, as RegisterActivity puts them.
		bundle = getIntent().getExtras();
		phone.setText(bundle.getString("phonenum"));
		phonenum = bundle.getString("phonenum");
		password = bundle.getString("password");
		// Requests the first code at once, so the countdown starts without a tap.
		getCheckNum();
	}

	@Override
	protected void setListener() {
		re_check_num.setOnClickListener(this);
		reg.setOnClickListener(this);
		imageView_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.reget_checknum_check:
			getCheckNum();
			break;
		case R.id.go_reg_check:
			if (isCanReg)
				goReg(checknum.getText().toString());
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the tick thread and drops queued ticks, so the handler does not update views after
		// the activity is gone.
		if (timer != null)
			timer.cancel();
		handler.removeMessages(UPDATE_TIME);
		super.onDestroy();
	}

	public void getCheckNum() {
		params = new RequestParams();
		params.put("token", getToken());
		params.put("user_id", getUserId_2());
		params.put("account", phonenum);
		params.put("act", "1");
		post("https://api.example/Home/User/verificationCode.html", params,
				new HttpResponseHandler(mContext, new HttpResponseHandler.GetTokenCallBack() {

					@Override
					public void doSomeThing() {
						// The token callback re-runs the whole method, so params are rebuilt with
						// the current token.
						getCheckNum();
					}
				}) {

					@Override
					public void Start() {
						isCanReg = false;
					}

					@Override
					public void Failure() {
						isCanReg = false;
					}

					@Override
					public void Success() {
						isCanReg = true;
						// A cancelled java.util.Timer accepts no new tasks, so each success builds
						// a fresh one; both resend views stay unclickable until the handler
						// reaches zero.
						timer = new Timer(true);
						re_check_num.setClickable(false);
						re_get_check.setClickable(false);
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
						Toast.makeText(CheckPhoneActivity.this, httpParse.msg, Toast.LENGTH_SHORT).show();
					}
				});
	}

	public void goReg(String checknum) {
		hideKeyboard();
		// An empty code is rejected with a toast and no request is sent.
		if (TextUtils.isEmpty(checknum)) {
			Toast.makeText(this, "请输入正确的内容", Toast.LENGTH_SHORT).show();
			return;
		}
		params = new RequestParams();
		params.put("token", getToken());
		params.put("user_id", getUserId_2());
		params.put("account", phonenum);
		params.put("password", password);
		// Sends account, password and the typed code; on success the returned data is saved as
		// login data and the screen closes.
		params.put("verification_code", checknum);
		post("https://api.example/Home/User/verificationCode.html", params,
				new HttpResponseHandler(mContext, new HttpResponseHandler.GetTokenCallBack() {

					@Override
					public void doSomeThing() {
						goReg(checknum
								);
					}
				}) {

					@Override
					public void Start() {
						isCanReg = false;
					}

					@Override
					public void Failure() {
						// Failure re-opens the register button so the user can retry with another
						// code.
						isCanReg = true;
					}

					@Override
					public void Success() {
						isCanReg = true;
						try {
							// If saving throws JSONException, the timer keeps running and the
							// screen stays open.
							httpParse.saveSuccessLoginData(httpParse.data, mContext);
							// timer is set here, because goReg is reachable only once a
							// getCheckNum success has set isCanReg and created the timer.
							timer.cancel();
							finish();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Seconds left in the countdown, reset to 60 on every successful code request.
	 */
	int	times	= 60;
	/**
	 * Initial task; each successful code request replaces it with a new one before scheduling.
	 */
	TimerTask	task	= new TimerTask(){
		@Override
		public void run() {
			Message message = new Message();
			message.what = UPDATE_TIME;
			handler.sendMessage(message);
		}
	};
}
