/*
 * Handles the reply to the wallet screen's first request. It parses the response body as JSON and
 * saves its "balance" field in SharedPrefs under "balance". It then shows SharedPrefs.getBalance()
 * followed by 元 in the activity's balanceText. If parsing fails, the stack trace is printed and
 * both the stored value and the text stay as they were.
 */
package com.zenbenix.dgo.act.mymoney;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

class BalanceLoadCallback extends RequestTask {
    final MyMoneyActivity activity;

    BalanceLoadCallback(MyMoneyActivity activity, Context context, View reloadView) {
        super(context, reloadView);
        this.activity = activity;
    }

    public void onSuccessCode() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(this.result.responseData);
            SharedPrefs.saveString("balance", jsonObject.optString("balance"));
            this.activity.balanceText.setText(new StringBuilder(String.valueOf(SharedPrefs.getBalance())).append("元").toString());
        } catch (JSONException exception) {
            exception.printStackTrace();
        } catch (JsonSyntaxException exception2) {
            exception2.printStackTrace();
        }
    }

    /**
     * loadData and onRequestError do nothing, so a failed request leaves the cached balance that
     * initOther already put on screen.
     */
    public void loadData() {
    }

    public void onRequestError() {
    }
}
