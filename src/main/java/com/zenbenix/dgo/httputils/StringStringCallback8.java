package com.zenbenix.dgo.httputils;

/**
 * Captures both strings so run() repeats changePassword, passing the key before the value.
 */
class StringStringCallback8 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;
    private final String value;

    StringStringCallback8(String key, String value, RequestTask callback)
    {
        this.key = key;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.changePassword(this.key, this.value, this.callback);
    }
}
