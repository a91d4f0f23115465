/*
 * After the server accepts the phone number and code, marks the code as verified, opens
 * ReSetPasswordActivity with both values and closes the find-password screen.
 */
package com.zenbenix.dgo.act.loginreg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbenix.dgo.httputils.RequestTask;

class FindPasswordNextCallback extends RequestTask {
    final FindPasswordActivity activity;

    FindPasswordNextCallback(FindPasswordActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public void onSuccessCode() {
        activity.codeVerified = true;
        Intent intent = new Intent(activity, ReSetPasswordActivity.class);
        Bundle bundle = new Bundle();
        // Both values are read from the input fields when the response arrives, so any edit made
        // while the request was pending is what gets passed on.
        bundle.putString("phonenum", activity.phoneInput.getText().toString());
        bundle.putString("checknum", activity.codeInput.getText().toString());
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onRequestError() {
    }

    @Override
    public void loadData() {
    }
}
