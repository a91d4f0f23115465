package com.zenbenix.dgo.httputils;

/**
 * Captures the key so run() repeats getShopAuthenticationInfo with the same value.
 */
class StringCallback5 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;

    StringCallback5(String key, RequestTask callback)
    {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getShopAuthenticationInfo(this.key, this.callback);
    }
}
