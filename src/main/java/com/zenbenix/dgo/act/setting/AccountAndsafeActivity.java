/*
 * Shows the account and security menu and routes each row to its settings screen: change password,
 * change phone and change payment password. The payment password row appears only when the stored
 * flag says one exists. The activity itself is the click listener for all four views.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.utils.SharedPrefs;

/**
 * 账号和安全
 * 
 */
public class AccountAndsafeActivity extends BaseActivity {

    /**
     * These views are set in findViewById and used by initOther and setListener, so those methods
     * rely on it having run first.
     */
    private View backView;
    private View changePassView;
    private View changePhoneView;
    private View changePayPassView;
    private TextView titleView;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_account_andsafe);
    }

    @Override
    protected void findViewById() {
        backView = findViewById(R.id.back);
        changePassView = findViewById(R.id.rly_change_pass);
        changePhoneView = findViewById(R.id.rly_change_phone);
        changePayPassView = findViewById(R.id.rly_change_paypass);
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void initOther() {
        titleView.setText("账号和安全");
        // Only a stored value of 1 shows the row. Any other value hides it.
        int state = SharedPrefs.getIsPayPassword();
        if (state == 1) {
            changePayPassView.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the row from the layout, so the rows below move up instead of leaving a
            // gap.
            changePayPassView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        // All four views share this activity's onClick, which switches on the view id.
        backView.setOnClickListener(this);
        changePassView.setOnClickListener(this);
        changePhoneView.setOnClickListener(this);
        changePayPassView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rly_change_pass:
                startActivity(new Intent(this, ChangePassActivity.class));
                break;
            // This row can only be clicked when initOther made it visible.
            case R.id.rly_change_paypass:

                startActivity(new Intent(this, ChangePayPassActivity.class));
                break;
            case R.id.rly_change_phone: 
                startActivity(new Intent(this, ChangePhoneActivity.class));
                break;
        }

    }

}
