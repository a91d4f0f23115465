package com.zenbenix.dgo.httputils;

/**
 * Makes the same call as StringCallback16: run() repeats getDyncDetail with the captured key.
 */
class StringCallback18 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;

    StringCallback18(String key, RequestTask callback)
    {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getDyncDetail(this.key, this.callback);
    }
}
