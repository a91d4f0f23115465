package com.zenbenix.dgo.httputils;

/**
 * Captures the code so run() repeats cancelBill with the same value.
 */
class CancelBillRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final int code;

    CancelBillRetry(int code, RequestTask callback)
    {
        this.code = code;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.cancelBill(this.code, this.callback);
    }
}
