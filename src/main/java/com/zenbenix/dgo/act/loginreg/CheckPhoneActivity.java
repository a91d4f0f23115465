/*
 * Second step of binding a phone number: the user types a password twice, and both entries are
 * checked for length and equality. bindPhone is then sent with the phone number and code carried
 * in the launching intent's extras under phonenum and checknum. The layout, view lookup, extras
 * and listener are set up in the BaseActivity hooks below, and the server reply goes to
 * PhoneCheckCallback together with the submit view.
 */
package com.zenbenix.dgo.act.loginreg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.ToastUtils;

public class CheckPhoneActivity extends BaseActivity
{
    protected static final int CHECK_TYPE = 2;
    String password;
    String confirmPassword;
    /**
     * Extras of the starting intent, read in initOther. resetPassword takes the phone number and
     * the code from them.
     */
    private Bundle extras;
    private EditText password1Edit;
    private EditText password2Edit;
    TextView submitView;

    public CheckPhoneActivity()
    {
    }

    @Override
    protected void loadViewLayout()
    {
        setContentView(R.layout.act_check_phone);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.back:
            finish();
            break;

        case R.id.tv_go_reg_check:
            password = password1Edit.getText().toString().trim();
            confirmPassword = password2Edit.getText().toString().trim();
            // Lengths are counted after trimming, so both entries must have 6 to 18 characters;
            // for example, "abc123" (6) passes and a 19-character entry fails.
            if (password.length() < 6 || password.length() > 18 || confirmPassword.length() < 6 || confirmPassword.length() > 18)
            {
                ToastUtils.showToast("\u8BF7\u8F93\u51656\u523018\u4F4D\u6570\u5B57\u6216\u82F1\u6587\u7EC4\u5408\u7684\u5BC6\u7801", mContext);
                return;
            }
            // Reached only when both entries have a valid length, so in practice this shows the
            // mismatch toast when the two entries differ.
            if (!password.equals(confirmPassword) || TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword))
            {
                ToastUtils.showToast("\u91CD\u590D\u5BC6\u7801\u4E0D\u4E00\u81F4", mContext);
                return;
            } else
            {
                resetPassword();
                return;
            }
        }
    }

    public void resetPassword()
    {
        hideKeyboard();
        String phone = extras.getString("phonenum");
        // The second entry is the one sent; when called from onClick it equals the first.
        String password = password2Edit.getText().toString().trim();
        String code = extras.getString("checknum");
        HttpRequestApi.bindPhone(phone, password, code, new PhoneCheckCallback(this, mContext, submitView));
    }

    @Override
    protected void findViewById()
    {
        password1Edit = (EditText)findViewById(R.id.et_password1);
        password2Edit = (EditText)findViewById(R.id.et_password2);
        submitView = (TextView)findViewById(R.id.tv_go_reg_check);
        setTitle("\u8BBE\u7F6E\u5BC6\u7801");
    }

    @Override
    protected void initOther()
    {
        extras = getIntent().getExtras();
    }

    @Override
    protected void setListener()
    {
        submitView.setOnClickListener(this);
    }

    /**
     * The soft keyboard is hidden whenever the screen stops or pauses.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        hideKeyboard();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        hideKeyboard();
    }
}
