package com.zenbenix.dgo.httputils;

/**
 * Captures the key so that run() repeats updateSex with the same value.
 */
class StringCallback22 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;

    StringCallback22(String key, RequestTask callback)
    {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.updateSex(this.key, this.callback);
    }
}
