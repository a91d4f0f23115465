package com.zenbenix.dgo.httputils;

/**
 * Captures the key so that run() repeats getShopInfo with the same value.
 */
class StringCallback6 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;

    StringCallback6(String key, RequestTask callback)
    {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getShopInfo(this.key, this.callback);
    }
}
