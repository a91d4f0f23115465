package com.zenbenix.dgo.httputils;

/**
 * Captures the key so that run() repeats updateName with the same value.
 */
class StringCallback23 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;

    StringCallback23(String key, RequestTask callback)
    {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.updateName(this.key, this.callback);
    }
}
