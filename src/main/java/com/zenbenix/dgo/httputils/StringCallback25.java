package com.zenbenix.dgo.httputils;

/**
 * Captures the key so that run() repeats updateUserType with the same value.
 */
class StringCallback25 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;

    StringCallback25(String key, RequestTask callback)
    {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.updateUserType(this.key, this.callback);
    }
}
