package com.zenbenix.dgo.httputils;

/**
 * Captures the key so that run() repeats addDyncZan with the same value.
 */
class StringCallback13 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;

    StringCallback13(String key, RequestTask callback)
    {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.addDyncZan(this.key, this.callback);
    }
}
