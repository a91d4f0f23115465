package com.zenbenix.dgo.httputils;

/**
 * Captures three strings so run() repeats bindPhone, passing them in key, value, third order.
 */
class StringStringStringCallback2 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;
    private final String value;
    private final String third;

    StringStringStringCallback2(String key, String value, String third, RequestTask callback)
    {
        this.key = key;
        this.value = value;
        this.third = third;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.bindPhone(this.key, this.value, this.third, this.callback);
    }
}
