package com.zenbenix.dgo.httputils;

/**
 * Captures three strings so run() repeats check, passing them in phone, code, act order.
 */
class CheckRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String phone;
    private final String code;
    private final String act;

    CheckRetry(String phone, String code, String act, RequestTask callback)
    {
        this.phone = phone;
        this.code = code;
        this.act = act;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.check(this.phone, this.code, this.act, this.callback);
    }
}
