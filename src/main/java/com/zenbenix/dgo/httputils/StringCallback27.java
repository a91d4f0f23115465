package com.zenbenix.dgo.httputils;

/**
 * Captures the key so that run() repeats addAdvise with the same value.
 */
class StringCallback27 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;

    StringCallback27(String key, RequestTask callback)
    {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.addAdvise(this.key, this.callback);
    }
}
