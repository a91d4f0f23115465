package com.zenbenix.dgo.httputils;

/**
 * Captures the key so that run() repeats checkPayPassword with the same value.
 */
class StringCallback2 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;

    StringCallback2(String key, RequestTask callback)
    {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.checkPayPassword(this.key, this.callback);
    }
}
