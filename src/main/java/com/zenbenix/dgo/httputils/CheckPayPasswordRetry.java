package com.zenbenix.dgo.httputils;

/**
 * Captures the password so that run() repeats checkPayPassword with the same value.
 */
class CheckPayPasswordRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String password;

    CheckPayPasswordRetry(String password, RequestTask callback)
    {
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.checkPayPassword(this.password, this.callback);
    }
}
