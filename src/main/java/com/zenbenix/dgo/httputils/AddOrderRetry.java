/*
 * Wraps the order request as a RequestTask.Action: running it calls HttpRequestApi.addOrder with
 * the stored callback.
 */
package com.zenbenix.dgo.httputils;

class AddOrderRetry implements RequestTask.Action
{
    private final RequestTask callback;

    AddOrderRetry(RequestTask callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.addOrder(this.callback);
    }
}
