package com.zenbenix.dgo.httputils;

/**
 * Captures the key so that run() repeats deleteShield with the same value.
 */
class StringCallback26 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;

    StringCallback26(String key, RequestTask callback)
    {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.deleteShield(this.key, this.callback);
    }
}
