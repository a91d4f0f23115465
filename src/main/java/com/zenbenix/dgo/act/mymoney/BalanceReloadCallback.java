/*
 * Refreshes the balance when the wallet screen restarts, the same way as the first load. The
 * response's "balance" string is saved to SharedPrefs, and balanceText is redrawn from
 * SharedPrefs.getBalance() with 元 appended.
 */
package com.zenbenix.dgo.act.mymoney;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.SharedPrefs;

import org.json.JSONException;
import org.json.JSONObject;

class BalanceReloadCallback extends RequestTask {
    final MyMoneyActivity activity;

    BalanceReloadCallback(MyMoneyActivity activity, Context context, View reloadView) {
        super(context, reloadView);
        this.activity = activity;
    }

    public void loadData() {
    }

    public void onRequestError() {
    }

    public void onSuccessCode() {
        try {
            SharedPrefs.saveString("balance", new JSONObject(this.result.responseData).optString("balance"));
            this.activity.balanceText.setText(new StringBuilder(String.valueOf(SharedPrefs.getBalance())).append("元").toString());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }
}
