package com.zenbenix.dgo.httputils;

/**
 * Makes the same call as StringCallback20: run() repeats getUserProfile with the captured key.
 */
class StringCallback21 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;

    StringCallback21(String key, RequestTask callback)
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
