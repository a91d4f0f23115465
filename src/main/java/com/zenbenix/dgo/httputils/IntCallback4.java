package com.zenbenix.dgo.httputils;

/**
 * Captures the number so run() repeats getMoreShopNoEvaluateList with the same value.
 */
class IntCallback4 implements RequestTask.Action
{
    private final RequestTask callback;
    private final int number;

    IntCallback4(int number, RequestTask callback)
    {
        this.number = number;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getMoreShopNoEvaluateList(this.number, this.callback);
    }
}
