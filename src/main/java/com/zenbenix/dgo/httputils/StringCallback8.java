package com.zenbenix.dgo.httputils;

/**
 * Captures the key so that run() repeats receiveGiveBonus with the same value.
 */
class StringCallback8 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;

    StringCallback8(String key, RequestTask callback)
    {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.receiveGiveBonus(this.key, this.callback);
    }
}
