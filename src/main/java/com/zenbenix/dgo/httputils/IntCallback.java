package com.zenbenix.dgo.httputils;

/**
 * Captures the number so run() repeats cancelBill with the same value.
 */
class IntCallback implements RequestTask.Action
{
    private final RequestTask callback;
    private final int number;

    IntCallback(int number, RequestTask callback)
    {
        this.number = number;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.cancelBill(this.number, this.callback);
    }
}
