package com.zenbenix.dgo.httputils;

/**
 * Captures the account so that run() repeats inviteUser with the same value.
 */
class InviteUserRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String account;

    InviteUserRetry(String account, RequestTask callback)
    {
        this.account = account;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.inviteUser(this.account, this.callback);
    }
}
