package com.zenbenix.dgo.httputils;

/**
 * Captures the key so that run() repeats followAttention with the same value.
 */
class StringCallback17 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;

    StringCallback17(String key, RequestTask callback)
    {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.followAttention(this.key, this.callback);
    }
}
