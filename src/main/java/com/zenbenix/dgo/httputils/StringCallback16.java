package com.zenbenix.dgo.httputils;

/**
 * Captures the key so that run() repeats getDyncDetail with the same value.
 */
class StringCallback16 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;

    StringCallback16(String key, RequestTask callback)
    {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getDyncDetail(this.key, this.callback);
    }
}
