package com.zenbenix.dgo.httputils;

/**
 * Captures the orderId so that run() repeats cancelOrder with the same value.
 */
class CancelOrderRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String orderId;

    CancelOrderRetry(String orderId, RequestTask callback)
    {
        this.orderId = orderId;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.cancelOrder(this.orderId, this.callback);
    }
}
