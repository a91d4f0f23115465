package com.zenbenix.dgo.httputils;

/**
 * Captures the number so run() repeats getIncomeBillList with the same value.
 */
class IntCallback2 implements RequestTask.Action
{
    private final RequestTask callback;
    private final int number;

    IntCallback2(int number, RequestTask callback)
    {
        this.number = number;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getIncomeBillList(this.number, this.callback);
    }
}
