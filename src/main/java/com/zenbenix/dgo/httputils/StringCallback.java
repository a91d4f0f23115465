package com.zenbenix.dgo.httputils;

/**
 * Captures the key so that run() repeats payBill with the same value.
 */
class StringCallback implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;

    StringCallback(String key, RequestTask callback)
    {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.payBill(this.key, this.callback);
    }
}
