package com.zenbenix.dgo.httputils;

/**
 * Captures the key so that run() repeats addAttention with the same value.
 */
class StringCallback14 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;

    StringCallback14(String key, RequestTask callback)
    {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.addAttention(this.key, this.callback);
    }
}
