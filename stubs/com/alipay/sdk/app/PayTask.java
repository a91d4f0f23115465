// Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK), billing: pay answers that the user cancelled
// (resultStatus 6001, not paid), unless a test called answerPaidForTests(true) (resultStatus 9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean answerPaid;

    /** Test hook: only a test may make Alipay answer that the payment went through. */
    public static void answerPaidForTests(boolean paid) {
        answerPaid = paid;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        if (answerPaid) {
            return "resultStatus={9000};result={" + orderInfo + "&success=\"true\"};memo={}";
        }
        return "resultStatus={6001};result={};memo={用户中途取消}";
    }
}
