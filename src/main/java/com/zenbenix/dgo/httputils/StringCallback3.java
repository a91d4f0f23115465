package com.zenbenix.dgo.httputils;

/**
 * Captures the key so that run() repeats checkOrderPaid with the same value.
 */
class StringCallback3 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;

    StringCallback3(String key, RequestTask callback)
    {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.checkOrderPaid(this.key, this.callback);
    }
}
