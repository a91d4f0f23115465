package com.zenbenix.dgo.httputils;

/**
 * Captures the key so that run() repeats checkLoginPassword with the same value.
 */
class StringCallback4 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;

    StringCallback4(String key, RequestTask callback)
    {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.checkLoginPassword(this.key, this.callback);
    }
}
