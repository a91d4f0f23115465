/*
 * When the payment dialog is cancelled, asks the server through HttpRequestApi.cancelBill to
 * cancel the bill, passing a CancelPayCallback built from this listener and the activity's
 * context.
 */
package com.zenbenix.dgo.act.mymoney;

import android.content.DialogInterface;

import com.zenbenix.dgo.httputils.HttpRequestApi;

class PayCancelListener implements DialogInterface.OnCancelListener {

    final PayMoneyActivity activity;

    PayCancelListener(final PayMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        HttpRequestApi.cancelBill(15,
                new CancelPayCallback(this, activity.mContext));
    }

}
