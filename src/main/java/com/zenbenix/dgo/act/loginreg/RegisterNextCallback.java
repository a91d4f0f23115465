/*
 * After the register step succeeds, opens CheckPhoneActivity with the code and phone number and
 * closes the register screen.
 */
package com.zenbenix.dgo.act.loginreg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;

class RegisterNextCallback extends RequestTask {
    final RegisterActivity activity;
    /**
     * Fixed when the callback is constructed, whereas the phone number is read from the activity
     * only when the response arrives.
     */
    private final String checkNum;

    RegisterNextCallback(RegisterActivity activity, Context contexts, View view, String checkNum) {
        super(contexts, view);
        this.activity = activity;
        this.checkNum = checkNum;
    }

    @Override
    public void onSuccessCode() {
        Intent intent = new Intent(activity.mContext, CheckPhoneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("checknum", checkNum);
        bundle.putString("phonenum", activity.phoneNumber);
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
