// Stand-in for com.alipay.f, the app's own (ProGuard-renamed) Alipay order helper that is absent from
// the tree: builds the order info string that PayTask.pay takes. It is not signed: no merchant key
// exists here.
package com.alipay;

public class f {
    public static String a(String orderId, String subject, String body, String price) {
        return "partner=\"YOUR_ALIPAY_PARTNER\"&seller_id=\"YOUR_ALIPAY_SELLER\""
                + "&out_trade_no=\"" + orderId + "\"&subject=\"" + subject + "\"&body=\"" + body
                + "\"&total_fee=\"" + price + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
    }
}
