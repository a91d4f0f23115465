package com.zenbenix.dgo.httputils;

/**
 * Captures four strings so run() repeats retrievePayPassword, passing them in constructor order:
 * oldPassword, password, account, then code.
 */
class RetrievePayPasswordRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String oldPassword;
    private final String password;
    private final String account;
    private final String code;

    RetrievePayPasswordRetry(String oldPassword, String password, String account, String code, RequestTask callback)
    {
        this.oldPassword = oldPassword;
        this.password = password;
        this.account = account;
        this.code = code;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.retrievePayPassword(this.oldPassword, this.password, this.account, this.code, this.callback);
    }
}
