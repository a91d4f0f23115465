package com.zenbenix.dgo.httputils;

/**
 * Captures the key so that run() repeats updateBonusVisibility with the same value.
 */
class StringCallback11 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;

    StringCallback11(String key, RequestTask callback)
    {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.updateBonusVisibility(this.key, this.callback);
    }
}
