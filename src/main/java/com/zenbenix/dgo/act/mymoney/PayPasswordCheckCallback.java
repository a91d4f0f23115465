/*
 * Handles the pay-password check started from MyMoneyActivity's panel. On success it hides the
 * panel and opens PayMoneyActivity with the checked password under "pay_password". On error code
 * "100344" it hides the panel and shows an InputTimesErrorDialog with the server message. Any
 * other error code does nothing here.
 */
package com.zenbenix.dgo.act.mymoney;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.view.InputTimesErrorDialog;

class PayPasswordCheckCallback extends RequestTask {
    final MyMoneyActivity activity;

    private final String password;

    PayPasswordCheckCallback(MyMoneyActivity activity, Context context,
            View reloadView, String password) {
        super(context, reloadView);
        this.activity = activity;
        this.password = password;
    }

    public void onSuccessCode() {
        this.activity.hidePasswordInput();
        Intent intent = new Intent(this.activity.mContext, PayMoneyActivity.class);
        intent.putExtra("pay_password", this.password);
        this.activity.startActivity(intent);
    }

    public void loadData() {
    }

    public void onRequestError() {
        // equals is called on result.code, so a null code would throw here rather than being
        // ignored.
        if (this.result.code.equals("100344")) {
            this.activity.hidePasswordInput();
            this.activity.payAuthDialog = new InputTimesErrorDialog(this.activity.mContext);
            this.activity.payAuthDialog.setErrorText(this.result.message);
            this.activity.payAuthDialog.show();
        }
    }
}
