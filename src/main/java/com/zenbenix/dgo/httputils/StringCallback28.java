package com.zenbenix.dgo.httputils;

/**
 * Captures the key so that run() repeats updateBirthday with the same value.
 */
class StringCallback28 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;

    StringCallback28(String key, RequestTask callback)
    {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.updateBirthday(this.key, this.callback);
    }
}
