/*
 * Lets the user change the payment password. It checks that all three fields are filled and that
 * the new and repeated values match, then sends old and new to the server with a wait dialog.
 * Unlike ChangePassActivity, the text is never trimmed.
 */
package com.zenbenix.dgo.act.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.ToastUtils;
import com.zenbenix.dgo.view.WaitDialog;

/**
 * 修改支付密码
 * 
 */
public class ChangePayPassActivity extends BaseActivity {

    private View backView;
    /**
     * These edit fields are package-visible rather than private.
     */
    EditText oldPassEdit;
    EditText newPassEdit;
    EditText repeatPassEdit;
    private TextView okView;
    private TextView titleView;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_change_pay_pass); 
    }

    @Override
    protected void findViewById() { 
        // The cast means the view with id back must be a LinearLayout, or this throws a
        // ClassCastException.
        backView = (LinearLayout) findViewById(R.id.back);
        oldPassEdit = (EditText) findViewById(R.id.et_old_pass);
        newPassEdit = (EditText) findViewById(R.id.et_new_pass);
        repeatPassEdit = (EditText) findViewById(R.id.et_repetition_pass);
        okView = (TextView) findViewById(R.id.textView_ok);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("修改支付密码");
    }

    @Override
    protected void initOther() { 
        // Listeners are attached here, and setListener is left empty.
        backView.setOnClickListener(this);
        okView.setOnClickListener(this);
    }

    @Override
    protected void setListener() { 
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.textView_ok:

                // The check applies to raw text, so a field holding only spaces counts as filled.
                if (!TextUtils.isEmpty(oldPassEdit.getText())
                        && !TextUtils.isEmpty(newPassEdit.getText())
                        && !TextUtils.isEmpty(repeatPassEdit.getText())) {
                    // Without trimming, "1234 " and "1234" count as different and show the
                    // mismatch toast.
                    if (!newPassEdit.getText().toString()
                            .equals(repeatPassEdit.getText().toString())) {
                        ToastUtils.showToast("新支付密码不一致", mContext);
                    } else {

                        WaitDialog.show(mContext);

                        // The old password is passed first, then the new one. okView is handed to
                        // the callback together with the context.
                        HttpRequestApi.updatePayPassword(oldPassEdit.getText()
                                .toString(), newPassEdit.getText().toString(),
                                new ChangePayPassCallback(this, mContext,
                                        okView));
                    }

                } else {
                    ToastUtils.showToast("输入不能为空", mContext);
                }

                break;
        }

    }

}
