package com.zenbenix.dgo.httputils;

/**
 * Captures both strings so run() repeats changePassword, passing the password before the originPsd.
 */
class ChangePasswordRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String password;
    private final String originPsd;

    ChangePasswordRetry(String password, String originPsd, RequestTask callback)
    {
        this.password = password;
        this.originPsd = originPsd;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.changePassword(this.password, this.originPsd, this.callback);
    }
}
