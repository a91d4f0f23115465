package com.zenbenix.dgo.httputils;

/**
 * Captures the key so that run() repeats getShopIntroduction with the same value.
 */
class StringCallback7 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;

    StringCallback7(String key, RequestTask callback)
    {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getShopIntroduction(this.key, this.callback);
    }
}
