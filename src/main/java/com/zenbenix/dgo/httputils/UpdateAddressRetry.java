/*
 * Packages the address update request as a RequestTask.Action: run() passes the stored callback to
 * HttpRequestApi.updateAddress.
 */
package com.zenbenix.dgo.httputils;

class UpdateAddressRetry implements RequestTask.Action
{
    private final RequestTask callback;

    UpdateAddressRetry(RequestTask callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.updateAddress(this.callback);
    }
}
