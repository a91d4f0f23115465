package com.zenbenix.dgo.httputils;

/**
 * Captures three strings so run() repeats giveBonusWithType, passing them in key, value, third
 * order.
 */
class StringStringStringCallback implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;
    private final String value;
    private final String third;

    StringStringStringCallback(String key, String value, String third, RequestTask callback)
    {
        this.key = key;
        this.value = value;
        this.third = third;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.giveBonusWithType(this.key, this.value, this.third, this.callback);
    }
}
