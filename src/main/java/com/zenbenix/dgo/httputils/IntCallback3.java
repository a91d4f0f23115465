package com.zenbenix.dgo.httputils;

/**
 * Captures the number so run() repeats getExpenseBillList with the same value.
 */
class IntCallback3 implements RequestTask.Action
{
    private final RequestTask callback;
    private final int number;

    IntCallback3(int number, RequestTask callback)
    {
        this.number = number;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getExpenseBillList(this.number, this.callback);
    }
}
