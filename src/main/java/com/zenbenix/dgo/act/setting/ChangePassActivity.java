/*
 * Lets the user change the login password. The old, new and repeated passwords are checked
 * locally, then the change is sent to the server with a wait dialog shown. Validation happens in
 * onClick, and the request is built only after both checks pass.
 */
package com.zenbenix.dgo.act.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.ToastUtils;
import com.zenbenix.dgo.view.WaitDialog;

/**
 * 修改密码
 * 
 * 
 */
public class ChangePassActivity extends BaseActivity {
    private EditText oldPassEdit;
    private EditText newPassEdit;
    private EditText repeatPassEdit;
    private TextView okView;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_change_pass);
    }

    @Override
    protected void findViewById() {
        oldPassEdit = (EditText) findViewById(R.id.et_old_pass);
        newPassEdit = (EditText) findViewById(R.id.et_new_pass);
        repeatPassEdit = (EditText) findViewById(R.id.et_repetition_pass);
        okView = (TextView) findViewById(R.id.tv_ok);
    }

    @Override
    protected void initOther() {
        // This sets the title through the base class rather than a title view looked up here.
        this.setTitle("修改密码");
    }

    @Override
    protected void setListener() {
        okView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_ok:
                // The keyboard is hidden before validation, so an error toast is not covered by
                // it.
                hideKeyboard();
                // Each field is trimmed before checking, so input that is only spaces counts as
                // empty and shows the empty-password toast.
                if (!TextUtils.isEmpty(newPassEdit.getText().toString()
                        .trim())
                        && !TextUtils.isEmpty(oldPassEdit.getText().toString()
                                .trim())
                        && !TextUtils.isEmpty(repeatPassEdit.getText()
                                .toString().trim())) {
                    // The comparison also uses trimmed text, so "abc " and "abc" count as equal.
                    if (!newPassEdit.getText().toString().trim()
                            .equals(repeatPassEdit.getText().toString().trim())) {
                        ToastUtils.showToast("重复密码不一致", mContext);
                    } else {
                        submitPasswordChange(); 
                    }
                } else {
                    ToastUtils.showToast("密码不能为空", mContext);
                }
                break;
        }
    }

    /**
     * 修改密码
     */
    private void submitPasswordChange() {
        WaitDialog.show(mContext);
        // The new password is passed first and the old one second. The same trimmed values that
        // passed validation are sent.
        HttpRequestApi.changePassword(newPassEdit.getText().toString().trim(),
                oldPassEdit.getText().toString().trim(),
                new ChangePassCallback(this, mContext));
    }

}
