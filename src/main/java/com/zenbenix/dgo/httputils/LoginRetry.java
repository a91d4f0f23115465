package com.zenbenix.dgo.httputils;

/**
 * Captures both strings so run() repeats login, passing the phone before the password.
 */
class LoginRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String phone;
    private final String password;

    LoginRetry(String phone, String password, RequestTask callback)
    {
        this.phone = phone;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.login(this.phone, this.password, this.callback);
    }
}
