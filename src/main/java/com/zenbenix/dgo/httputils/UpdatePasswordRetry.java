package com.zenbenix.dgo.httputils;

/**
 * Captures three strings so run() repeats updatePassword, passing them in account, password, code order.
 */
class UpdatePasswordRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String account;
    private final String password;
    private final String code;

    UpdatePasswordRetry(String account, String password, String code, RequestTask callback)
    {
        this.account = account;
        this.password = password;
        this.code = code;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.updatePassword(this.account, this.password, this.code, this.callback);
    }
}
