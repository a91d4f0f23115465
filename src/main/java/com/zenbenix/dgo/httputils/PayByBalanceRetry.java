package com.zenbenix.dgo.httputils;

/**
 * Captures both strings so run() repeats payByBalance, passing the payPassword before the orderId.
 */
class PayByBalanceRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String payPassword;
    private final String orderId;

    PayByBalanceRetry(String payPassword, String orderId, RequestTask callback)
    {
        this.payPassword = payPassword;
        this.orderId = orderId;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.payByBalance(this.payPassword, this.orderId, this.callback);
    }
}
