/*
 * Two-stage registration. The first tap on the main button validates the phone number and requests
 * a verification code through RegisterCodeCallback. Once that button reads 下一步, a tap checks the
 * entered code through RegisterNextCallback. CodeCountdownTask, when run on countdownTimer, posts
 * tick messages to RegisterCountdownHandler. countdownSeconds starts from
 * AppConfig.defaultCountdown, and the timer is cancelled in onDestroy.
 */
package com.zenbenix.dgo.act.loginreg;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.common.Logger;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.contactUtil.PhoneParser;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.ToastUtils;
import com.zenbenix.dgo.view.WaitDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册
 * */
public class RegisterActivity extends BaseActivity {
	private EditText phoneEdit;
	private EditText codeEdit;

	TextView getCodeButton;
	TextView resendButton;
	private ImageView agreeCheckBox;
	private TextView loginLink;
	private TextView agreementLink;
	View inputLayout;
	View mainLayout;
	View secondStepLayout;

	/**
	 * Set when the first stage passes validation; sendCode and the code check both use it,
	 * including when sendCode runs from the resend view.
	 */
	String phoneNumber;
	int countdownSeconds = AppConfig.defaultCountdown;

	/**
	 * Created with the activity, so tick messages are handled on the thread that built it rather
	 * than on the timer thread.
	 */
	private Handler handler = new RegisterCountdownHandler(this);
	protected static final int WHAT_COUNTDOWN_TICK = 2;

	Timer countdownTimer;
	TimerTask countdownTask;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.resign);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_act_resign_regetcode:
			sendCode();
			break;
		case R.id.tv_act_resign_getcode:
			hideKeyboard();
			// The button text decides the stage; an empty code in the second stage just falls
			// through to break with no request.
			if (getCodeButton.getText().equals("下一步")) {
				if (!TextUtils.isEmpty(codeEdit.getText())) {
					hideKeyboard();
					String checkCode = codeEdit.getText().toString();
					// Type "1" is passed both here and when sending the code.
					HttpRequestApi.check(phoneNumber,checkCode, "1",new RegisterNextCallback(this,mContext,getCodeButton,checkCode));
					return;
				}
			} else {
				phoneNumber = phoneEdit.getText().toString();
				if (TextUtils.isEmpty(phoneNumber)) {
					ToastUtils.showToast("请输入手机号码",mContext);
					return;
				}
				// PhoneParser.isValidPhone rejects badly formed numbers before any request is
				// made.
				if (!PhoneParser.isValidPhone(phoneNumber)) {
					ToastUtils.showToast("请输入正确的手机号码格式", mContext);
					return;
				}
				phoneEdit.setEnabled(true);
				if (agreeCheckBox.isSelected()) {
					ToastUtils.showToast("请勾选条款",mContext);
					return;
				}
				// Reached only after the number is non-empty and valid and the agree image check
				// passes.
				sendCode();
			}
			break;
		case R.id.img_act_resign_agree:
			// Tapping the agree image toggles its selected state, which the send step reads.
			if (agreeCheckBox.isSelected()) {
				agreeCheckBox.setSelected(false);
			} else {
				agreeCheckBox.setSelected(true);
			}
			break;
		case R.id.tv_act_resign_agreement:
			startActivity(new Intent(mContext, UserAgreeActivity.class));
			break;
		case R.id.tv_act_resign_login:
			startActivity(new Intent(this, LoginActivity.class));
			break;
		default:
			break;
		}
	}

	public void sendCode() {
		WaitDialog.show(mContext);
		HttpRequestApi.sendVerificationCodeByAct(phoneNumber, "1",new RegisterCodeCallback(this,mContext,resendButton));
	}

	@Override
	protected void findViewById() {
		phoneEdit = (EditText) findViewById(R.id.et_act_resign_phone);
		getCodeButton = (TextView) findViewById(R.id.tv_act_resign_getcode);
		inputLayout = findViewById(R.id.lly_act_resign_input);
		resendButton = (TextView) findViewById(R.id.tv_act_resign_regetcode);
		codeEdit = (EditText) findViewById(R.id.et_act_resign_code);
		agreeCheckBox = (ImageView) findViewById(R.id.img_act_resign_agree);
		loginLink = (TextView) findViewById(R.id.tv_act_resign_login);
		mainLayout = findViewById(R.id.lly_act_resign);
		secondStepLayout = findViewById(R.id.lly_act_resign_two);
		agreementLink = (TextView) findViewById(R.id.tv_act_resign_agreement);
		setTitle("注册");
	}

	@Override
	protected void initOther() {
		inputLayout.setVisibility(View.GONE);
		phoneEdit.setFocusable(true);
		phoneEdit.setFocusableInTouchMode(true);
		phoneEdit.requestFocus();
	}

	@Override
	protected void setListener() {
		getCodeButton.setOnClickListener(this);
		agreeCheckBox.setOnClickListener(this);
		loginLink.setOnClickListener(this);
		agreementLink.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		Logger.logI("AAA", "img_agree.isSelected()::"+ agreeCheckBox.isSelected());
	}

	@Override
	protected void onStop() {
		super.onStop();
		hideKeyboard();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops further ticks once the activity is gone, since the timer thread would otherwise
		// keep posting to the handler.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		hideKeyboard();
	}

	/**
	 * Runs on the Timer's background thread, so it only posts WHAT_COUNTDOWN_TICK to the handler
	 * and never touches views.
	 */
	class CodeCountdownTask extends TimerTask {
		@Override
		public void run() {
			Message msg = new Message();
			msg.what = WHAT_COUNTDOWN_TICK;
			handler.sendMessage(msg);
		}
	}
}
