/*
 * Runs after the login password check succeeds. It opens SettingPayPassActivity carrying that
 * password, then closes MyMoneyLoginPassActivity. If the login screen was itself started with an
 * "account" extra, the account and "verification_code" extras are copied across to the next
 * screen.
 */
package com.zenbenix.dgo.act.mymoney;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.setting.SettingPayPassActivity;
import com.zenbenix.dgo.httputils.RequestTask;

class LoginPassCallback extends RequestTask {
    final MyMoneyLoginPassActivity activity;

    private final String password;

    LoginPassCallback(MyMoneyLoginPassActivity activity, Context context,
            View reloadView, String password) {
        super(context, reloadView);
        this.activity = activity;
        this.password = password;
    }

    public void onSuccessCode() {
        Intent intent = new Intent(this.activity, SettingPayPassActivity.class);
        intent.putExtra("password", this.password);
        // Only the presence of "account" is checked. verification_code is copied even when absent,
        // in which case it is passed on as null.
        if (this.activity.getIntent().hasExtra("account")) {
            String account = this.activity.getIntent().getStringExtra("account");
            String verificationCode = this.activity.getIntent().getStringExtra(
                    "verification_code");
            intent.putExtra("account", account);
            intent.putExtra("verification_code", verificationCode);
        }
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    public void loadData() {
    }

    public void onRequestError() {
    }
}
