package com.zenbenix.dgo.httputils;

/**
 * Captures the key so that run() repeats getUserProfile with the same value.
 */
class StringCallback20 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;

    StringCallback20(String key, RequestTask callback)
    {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getUserProfile(this.key, this.callback);
    }
}
