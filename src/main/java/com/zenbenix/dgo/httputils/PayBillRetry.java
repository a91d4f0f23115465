package com.zenbenix.dgo.httputils;

/**
 * Captures the code so that run() repeats payBill with the same value.
 */
class PayBillRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String code;

    PayBillRetry(String code, RequestTask callback)
    {
        this.code = code;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.payBill(this.code, this.callback);
    }
}
