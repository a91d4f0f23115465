package com.zenbenix.dgo.httputils;

/**
 * Captures the account and act so run() repeats sendVerificationCode in that argument order.
 */
class SendVerificationCodeRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String account;
    private final int act;

    SendVerificationCodeRetry(String account, int act, RequestTask callback)
    {
        this.account = account;
        this.act = act;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.sendVerificationCode(this.account, this.act, this.callback);
    }
}
