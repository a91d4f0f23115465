/*
 * Handles the check made when scan is tapped on the wallet screen. Success opens the password
 * panel. Error code "100344" shows an InputTimesErrorDialog with the server message, stored in the
 * activity's payAuthDialog.
 */
package com.zenbenix.dgo.act.mymoney;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.view.InputTimesErrorDialog;

class ScanPayCallback extends RequestTask {
    final MyMoneyActivity activity;

    ScanPayCallback(MyMoneyActivity activity, Context context,
            View reloadView) {
        super(context, reloadView);
        this.activity = activity;
    }

    public void onSuccessCode() {
        this.activity.showPasswordInput();
    }

    public void loadData() {
    }

    public void onRequestError() {
        // No panel is open at this point, so unlike PayPasswordCheckCallback nothing is hidden
        // before the dialog.
        if (this.result.code.equals("100344")) {
            this.activity.payAuthDialog = new InputTimesErrorDialog(this.activity.mContext);
            this.activity.payAuthDialog.setErrorText(this.result.message);
            this.activity.payAuthDialog.show();
        }
    }
}
