package com.zenbenix.dgo.httputils;

/**
 * Captures the key so that run() repeats getUserBonusDetail with the same value.
 */
class StringCallback9 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;

    StringCallback9(String key, RequestTask callback)
    {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getUserBonusDetail(this.key, this.callback);
    }
}
