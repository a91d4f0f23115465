/*
 * Sets or resets the payment password. The two fields must be non-empty and equal before
 * submitPassword sends the new value along with the password extra passed in by the caller. When
 * the intent has an account extra, the retrieve request also carries account and
 * verification_code; otherwise the set request is used. Leaving by either the back button or the
 * back key first sends HttpRequestApi.cancelBill(7, ...).
 */
package com.zenbenix.dgo.act.setting;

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
 * 设置支付密码
 */
public class SettingPayPassActivity extends BaseActivity {
	
	private EditText payPassInput, payPassConfirm;

	private View backButton;

	private TextView payOkButton;

	@Override
	protected void loadViewLayout(){
		setContentView(R.layout.act_setting_pay_pass);
	}

	@Override
	protected void findViewById() {
		backButton = findViewById(R.id.back);
		payPassInput = (EditText) findViewById(R.id.et_pay_input);
		payPassConfirm = (EditText) findViewById(R.id.et_pay_affirm);
		payOkButton = (TextView) findViewById(R.id.tv_pay_ok);
	}

	@Override
	protected void initOther() {

		
	}
	
	@Override
	protected void setListener() {
		payOkButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	/**
	 * 提交密码
	 */
	private void submitPassword(){
		// Null when the caller gave no password extra, and it is passed on unchanged.
		String oldPassword = getIntent().getStringExtra("password");
		String newPassword = payPassInput.getText().toString();
		
		if(!isNull(newPassword)){
			if(getIntent().hasExtra("account")){
				
				HttpRequestApi.retrievePayPassword(oldPassword, newPassword, getIntent()
						.getStringExtra("account"), getIntent().getStringExtra("verification_code"),
						new ResetPayPassCallback(SettingPayPassActivity.this, mContext, payOkButton));
				
			}else{
				
				HttpRequestApi.setPayPassword(oldPassword, newPassword,
						new SetPayPassCallback(SettingPayPassActivity.this, mContext, payOkButton));
				
			}
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
        	// super.onKeyDown then handles the key as usual, without waiting for this request.
        	HttpRequestApi.cancelBill(7,
                    new PayPassExitHandler(SettingPayPassActivity.this, mContext));
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			
			HttpRequestApi.cancelBill(7,
                    new PayPassBackHandler(SettingPayPassActivity.this, mContext));
			
			// Finishes right after sending, without waiting for PayPassBackHandler.
			finish();
			
			break;
		case R.id.tv_pay_ok:
			if(TextUtils.isEmpty(payPassInput.getText()) || TextUtils.isEmpty(payPassConfirm.getText())){
				ToastUtils.showToast("输入不能为空", mContext);
			}else{
				// Compares the text of both fields; a mismatch only shows a toast.
				if(payPassInput.getText().toString().equals(payPassConfirm.getText().toString())){
					hideKeyboard();
					submitPassword();
				}else{
					ToastUtils.showToast("密码不一致", mContext);
				}
			}
			break;
		}
	}

}
