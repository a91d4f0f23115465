package com.zenbenix.dgo.httputils;

/**
 * Captures three strings so run() repeats bindPhone, passing them in phone, password, verificationCode order.
 */
class BindPhoneRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String phone;
    private final String password;
    private final String verificationCode;

    BindPhoneRetry(String phone, String password, String verificationCode, RequestTask callback)
    {
        this.phone = phone;
        this.password = password;
        this.verificationCode = verificationCode;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.bindPhone(this.phone, this.password, this.verificationCode, this.callback);
    }
}
