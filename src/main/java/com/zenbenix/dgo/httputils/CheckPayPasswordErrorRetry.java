/*
 * Packages the pay-password error check as a RequestTask.Action: run() passes the stored callback
 * to HttpRequestApi.checkPayPasswordError.
 */
package com.zenbenix.dgo.httputils;

class CheckPayPasswordErrorRetry implements RequestTask.Action
{
    private final RequestTask callback;

    CheckPayPasswordErrorRetry(RequestTask callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.checkPayPasswordError(this.callback);
    }
}
