/*
 * Lets the user request a verification code for a new phone number. It shows the current account,
 * checks that the typed number is non-empty and valid, then sends the code request with a wait
 * dialog. The keyboard is hidden whenever the screen pauses or stops.
 */
package com.zenbenix.dgo.act.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.contactUtil.PhoneParser;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.ToastUtils;
import com.zenbenix.dgo.view.WaitDialog;

/**
 * 修改手机
 * 
 * 
 */
public class ChangePhoneActivity extends BaseActivity {
    private View backView;
    EditText phoneEdit;
    private TextView currentAccountView;
    private TextView codeView;
    /**
     * This holds the number last read in onClick, so requestVerificationCode sends the same value
     * that passed validation.
     */
    private String phoneNumber;
    private TextView titleView;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_change_phone);
    }

    @Override
    protected void findViewById() {
        backView = findViewById(R.id.back);
        phoneEdit = (EditText) findViewById(R.id.et_input_num);
        currentAccountView = (TextView) findViewById(R.id.tv_new_phone);
        codeView = (TextView) findViewById(R.id.tv_verification_code);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("修改手机号码");
    }

    @Override
    protected void initOther() {
        // The label is filled here and again in onStart.
        currentAccountView.setText("当前账号:" + getAccount());
        Logger2.debug("AAA", "getAccount()::" + getAccount());
    }

    @Override
    protected void setListener() {
        backView.setOnClickListener(this);
        codeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_verification_code:
                // The number is trimmed before both checks, so surrounding spaces neither fail
                // validation nor get sent.
                phoneNumber = phoneEdit.getText().toString().trim();
                if (phoneNumber.isEmpty()) {
                    ToastUtils.showToast("输入的手机号不能为空", mContext);
                    break;
                }
                // The format check runs only on non-empty input, and each failed check stops with
                // its own toast.
                if (!PhoneParser.isValidPhone(phoneNumber)) {
                    ToastUtils.showToast("请输入正确的手机号码格式", mContext);
                    break;
                }
                requestVerificationCode();
                break;
        }
    }

    /**
     * 请求验证码获取
     */
    private void requestVerificationCode() {
        WaitDialog.show(mContext);
        // The trimmed phone number is sent with the fixed type argument "3".
        HttpRequestApi.sendVerificationCodeByAct(phoneNumber, "3",
                new ChangePhoneCheckTask(this, mContext));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hiding the keyboard here and in onPause keeps it from staying open after the screen
        // leaves the foreground.
        hideKeyboard();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    protected void onStart() {
        // Refreshing before super.onStart means the label shows the current getAccount() value
        // each time the screen becomes visible, not only at creation.
        currentAccountView.setText("当前账号:" + getAccount());
        super.onStart();
    }

}
