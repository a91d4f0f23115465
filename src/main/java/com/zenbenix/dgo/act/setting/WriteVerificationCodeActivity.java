/*
 * Screen where the user enters the code sent to the number passed as phoneIntent. Submitting sends
 * the number and the trimmed code through updateAccount, and tapping the countdown view requests a
 * new code with act "3". A Timer started in initOther posts MESSAGE_COUNT_DOWN every second to
 * CountdownHandler; onDestroy stops the timer and drops queued ticks.
 */
package com.zenbenix.dgo.act.setting;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.ToastUtils;
import com.zenbenix.dgo.view.WaitDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 输入验证码
 * 
 * 
 */

public class WriteVerificationCodeActivity extends BaseActivity {

	private RelativeLayout codeBackView;
	private EditText codeInput;
	private TextView submitView;
	private String phone;
	TextView countDownView;
	Timer timer;// 计时器
	TimerTask timerTask;

	int countDownSeconds = 60;
	
	
	protected static final int MESSAGE_COUNT_DOWN = 2;
	

	@SuppressLint("HandlerLeak")
	private Handler handler = new CountdownHandler(
			this);

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_write_verification_code);
	}

	@Override
	protected void findViewById() {
		codeBackView = (RelativeLayout) findViewById(R.id.imageView_code_back);
		codeInput = (EditText) findViewById(R.id.editText_verification_code);
		submitView = (TextView) findViewById(R.id.textView_verification_code_ok);
		countDownView = (TextView) findViewById(R.id.tv_count_down);
	}

	@Override
	protected void initOther() {
		phone = getIntent().getStringExtra("phoneIntent");

		timer = new Timer();
		timerTask = new CountDownTask();
		// The first tick comes after one second, then one each second until the timer is
		// cancelled.
		timer.schedule(timerTask, 1000, 1000);
	}

	@Override
	protected void setListener() {
		codeBackView.setOnClickListener(this);
		submitView.setOnClickListener(this);
		countDownView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_code_back:
			finish();
			break;
		case R.id.tv_count_down:
			resendCode();
			break;
		case R.id.textView_verification_code_ok:
			// The code is trimmed first, so surrounding spaces never reach the server.
			String code = codeInput.getText().toString().trim();
			if (!isNull(code)) {
				submitVerificationCode(code);
			}else{
				ToastUtils.showToast("验证码不能为空", mContext);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交验证码
	 * 
	 * @param s
	 */
	private void submitVerificationCode(String s) {
		hideKeyboard();
		HttpRequestApi.updateAccount(phone, s,
				new SaveAccountTask(this, mContext));
	}

	/**
	 * 重新获取验证码
	 */
	public void resendCode() {
		WaitDialog.show(mContext);
		// Clicks on the countdown view are disabled before the request, so repeated taps cannot
		// send several resend requests.
		countDownView.setClickable(false);
		// Reads the number from the intent again rather than from the phone field; both come from
		// the same phoneIntent extra.
		HttpRequestApi.sendVerificationCodeByAct(
				getIntent().getStringExtra("phoneIntent"),"3",new ResendCodeTask(
						this, mContext));
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer and removing queued ticks keeps CountdownHandler from acting on a
		// destroyed activity.
		if (timer != null) {
			timer.cancel();
		}
		handler.removeMessages(MESSAGE_COUNT_DOWN);
		super.onDestroy();
	}

	

	/**
	 * 倒计时处理
	 * 
	 */
	class CountDownTask extends TimerTask {

		@Override
		public void run() {
			// Runs on the Timer thread, so it only posts a message and view changes happen in the
			// handler.
			Message message = new Message();
			message.what = MESSAGE_COUNT_DOWN;
			handler.sendMessage(message);
		}

	}
}
