package com.zenbenix.dgo.httputils;

/**
 * Captures the key so that run() repeats updateSignature with the same value.
 */
class StringCallback29 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;

    StringCallback29(String key, RequestTask callback)
    {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.updateSignature(this.key, this.callback);
    }
}
