package com.zenbenix.dgo.httputils;

/**
 * Makes the same call as StringCallback10: run() repeats deleteDync with the captured key.
 */
class StringCallback12 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;

    StringCallback12(String key, RequestTask callback)
    {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.deleteDync(this.key, this.callback);
    }
}
