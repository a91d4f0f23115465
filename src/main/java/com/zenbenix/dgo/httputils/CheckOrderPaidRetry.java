package com.zenbenix.dgo.httputils;

/**
 * Captures the orderId so that run() repeats checkOrderPaid with the same value.
 */
class CheckOrderPaidRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String orderId;

    CheckOrderPaidRetry(String orderId, RequestTask callback)
    {
        this.orderId = orderId;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.checkOrderPaid(this.orderId, this.callback);
    }
}
