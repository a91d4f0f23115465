/*
 * Wallet screen that shows the cached balance and refreshes it from the server, through
 * BalanceLoadCallback on setup and BalanceReloadCallback on every restart. Tapping scan does one
 * of two things. If SharedPrefs.getIsPayPassword() is 1, ScanPayCallback runs a server check and
 * then reveals an in-page password panel. Otherwise the user is sent to MyMoneyLoginPassActivity.
 * Submitting the panel goes through PayPasswordCheckCallback, which opens the payment screen.
 * While the panel is visible, the scan, bill and back views are not clickable.
 */
package com.zenbenix.dgo.act.mymoney;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.setting.VerificationPhoneActivity;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.view.InputTimesErrorDialog;

/**
 * 钱包界面
 * 
 */
public class MyMoneyActivity extends BaseActivity {
	/**
	 * Set by PayPasswordCheckCallback and ScanPayCallback, and each error replaces it with a new
	 * dialog.
	 */
	InputTimesErrorDialog payAuthDialog;
	private View scanLayout, billLayout;// 扫码布局，账单布局
	/**
	 * Package-visible so the balance callbacks can write the refreshed value into it.
	 */
	TextView balanceText;// 余额
	private View backView;
	private View deleteView, closeView, forgetView;
	private View submitView;// 提交密码
	private EditText passwordEdit;// 输入密码的文本框
	private View inputLayout;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_my_money);
	}

	@Override
	protected void findViewById() {
		backView = findViewById(R.id.back);
		balanceText = (TextView) findViewById(R.id.tv_mymoney_balance);
		scanLayout = findViewById(R.id.lly_mymoney_saoma);
		billLayout = findViewById(R.id.lly_mymoney_zhangdan);
		inputLayout = findViewById(R.id.lly_input_view);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		forgetView = findViewById(R.id.tv_forget);
		deleteView = findViewById(R.id.img_del);
		submitView = findViewById(R.id.tv_summit);
		closeView = findViewById(R.id.rly_close);
		setTitle("钱包");
	}

	@Override
	protected void initOther() {
		// Shows the stored balance at once, before the refresh request answers.
		balanceText.setText(new StringBuilder().append(
		SharedPrefs.getBalance()).append("元").toString());
		// BalanceLoadCallback reads a "balance" field from this request's response.
		HttpRequestApi.checkPayPasswordError(new BalanceLoadCallback(this,
				mContext, scanLayout));
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Every return to this screen, for example back from the payment screen, refreshes the
		// balance again.
		HttpRequestApi.checkPayPasswordError(new BalanceReloadCallback(this, mContext, scanLayout));
	}
	
	@Override
	protected void setListener() {
		backView.setOnClickListener(this);
		scanLayout.setOnClickListener(this);
		billLayout.setOnClickListener(this);
		closeView.setOnClickListener(this);
		submitView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		forgetView.setOnClickListener(this);
	}

	/**
	 * Disabling the scan, bill and back views stops another flow from starting while the panel is
	 * open. hidePasswordInput makes them clickable again.
	 */
	public void showPasswordInput() {
		inputLayout.setVisibility(View.VISIBLE);
		scanLayout.setClickable(false);
		billLayout.setClickable(false);
		backView.setClickable(false);
		passwordEdit.requestFocus();
		passwordEdit.setText("");
		// toggleSoftInput flips the keyboard's current state rather than forcing it open.
		InputMethodManager inputMgr = (InputMethodManager) mContext
				.getSystemService("input_method");
		inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void hidePasswordInput() {
		hideKeyboard();
		passwordEdit.setText("");
		inputLayout.setVisibility(View.GONE);
		scanLayout.setClickable(true);
		billLayout.setClickable(true);
		backView.setClickable(true);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.img_del:
			passwordEdit.setText("");
			break;
		case R.id.back:// 结束当前页面
			hideKeyboard();
			finish();
			break;
		case R.id.lly_mymoney_saoma:// 扫码布局
			// A value of 1 takes the server-check path to the password panel. Any other value
			// sends the user to enter the login password first.
			if (SharedPrefs.getIsPayPassword() == 1) {
				HttpRequestApi.checkPayPasswordError(new ScanPayCallback(
						this, mContext, scanLayout));
			} else {
				intent = new Intent(getApplicationContext(),
						MyMoneyLoginPassActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.lly_mymoney_zhangdan:// 跳转到账单
			// Hides the panel first, so it is not still open when the user comes back.
			hidePasswordInput();
			intent = new Intent(getApplicationContext(),
					PayBillTwoActivity.class);
			startActivity(intent);
			break;
		case R.id.rly_close:// 关闭输入框;
			// cancelBill is sent here whether or not anything was typed, unlike the back-key path.
			HttpRequestApi.cancelBill(8, new CloseInputCancelCallback(this, mContext));
			hidePasswordInput();
			break;
		case R.id.tv_summit:// 提交密码;
			// An empty field sends nothing. The text is captured once, so the callback receives
			// the same string that was checked.
			if (!TextUtils.isEmpty(passwordEdit.getText())) {
				final String password = passwordEdit.getText().toString();
				HttpRequestApi.checkPayPassword(password,
						new PayPasswordCheckCallback(this, mContext, submitView,
								password));
			}
			break;
		case R.id.tv_forget:// 忘记密码;
			hidePasswordInput();
			intent = new Intent(getApplicationContext(),
					VerificationPhoneActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the panel is showing, back only closes the panel and
		// consumes the key. cancelBill goes out only if something was typed. In every other case
		// the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && inputLayout.getVisibility() != View.GONE) {
			if(!TextUtils.isEmpty(passwordEdit.getText())) {
				HttpRequestApi.cancelBill(8, new BackKeyInputCancelCallback(this, mContext));
			}
			hidePasswordInput();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		
		return true;
	}
}
