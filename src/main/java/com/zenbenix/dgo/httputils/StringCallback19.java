package com.zenbenix.dgo.httputils;

/**
 * Captures the key so that run() repeats cancelOrder with the same value.
 */
class StringCallback19 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;

    StringCallback19(String key, RequestTask callback)
    {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.cancelOrder(this.key, this.callback);
    }
}
