package com.zenbenix.dgo.httputils;

/**
 * Captures the key and number so run() repeats shieldUser in that argument order.
 */
class StringIntCallback2 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;
    private final int number;

    StringIntCallback2(String key, int number, RequestTask callback)
    {
        this.key = key;
        this.number = number;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.shieldUser(this.key, this.number, this.callback);
    }
}
