package com.zenbenix.dgo.httputils;

/**
 * Captures the account so that run() repeats getMobileContacts with the same value.
 */
class GetMobileContactsRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String account;

    GetMobileContactsRetry(String account, RequestTask callback)
    {
        this.account = account;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getMobileContacts(this.account, this.callback);
    }
}
