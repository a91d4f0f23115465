package com.zenbenix.dgo.httputils;

/**
 * Captures three strings so run() repeats bindPhone, passing them in phone, code, verificationCode order.
 */
class BindPhoneRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String phone;
    private final String code;
    private final String verificationCode;

    BindPhoneRetry(String phone, String code, String verificationCode, RequestTask callback)
    {
        this.phone = phone;
        this.code = code;
        this.verificationCode = verificationCode;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.bindPhone(this.phone, this.code, this.verificationCode, this.callback);
    }
}
