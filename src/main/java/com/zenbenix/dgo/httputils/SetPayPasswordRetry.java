package com.zenbenix.dgo.httputils;

/**
 * Captures both strings so run() repeats setPayPassword, passing the oldPassword before the password.
 */
class SetPayPasswordRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String oldPassword;
    private final String password;

    SetPayPasswordRetry(String oldPassword, String password, RequestTask callback)
    {
        this.oldPassword = oldPassword;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.setPayPassword(this.oldPassword, this.password, this.callback);
    }
}
