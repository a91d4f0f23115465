/*
 * Handles the check made before a red packet is sent from SendPackageActivity, and on success
 * shows the password input. A request error with code "100344" builds an InputTimesErrorDialog,
 * stores it in the activity's dialog field and shows it with the server's message. Any other error
 * code shows nothing here.
 */
package com.zenbenix.dgo.act;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.view.InputTimesErrorDialog;

class SendPackageLoadTask extends RequestTask {
    final SendPackageActivity activity;

    SendPackageLoadTask(SendPackageActivity activity, Context context, View view) {
        super(context, view);
        this.activity = activity;
    }

    @Override
    public void onSuccessCode() {
        this.activity.showPasswordInput();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onRequestError() {
        if (result.code.equals("100344")) {
            this.activity.dialog = new InputTimesErrorDialog(this.activity.mContext);
            this.activity.dialog.setErrorText(result.message);
            this.activity.dialog.show();
        }
    }
}
