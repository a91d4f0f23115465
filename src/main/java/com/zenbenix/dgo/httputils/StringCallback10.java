package com.zenbenix.dgo.httputils;

/**
 * Captures the key so that run() repeats deleteDync with the same value.
 */
class StringCallback10 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;

    StringCallback10(String key, RequestTask callback)
    {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.deleteDync(this.key, this.callback);
    }
}
