package com.zenbenix.dgo.httputils;

/**
 * Captures both strings so run() repeats sendVerificationCodeByAct, passing the phone before the
 * act.
 */
class SendVerificationCodeByActRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String phone;
    private final String act;

    SendVerificationCodeByActRetry(String phone, String act, RequestTask callback)
    {
        this.phone = phone;
        this.act = act;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.sendVerificationCodeByAct(this.phone, this.act, this.callback);
    }
}
