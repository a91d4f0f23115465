package com.zenbenix.dgo.httputils;

/**
 * Captures the password so that run() repeats checkLoginPassword with the same value.
 */
class CheckLoginPasswordRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String password;

    CheckLoginPasswordRetry(String password, RequestTask callback)
    {
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.checkLoginPassword(this.password, this.callback);
    }
}
