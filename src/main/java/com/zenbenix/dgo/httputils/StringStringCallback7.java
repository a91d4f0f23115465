package com.zenbenix.dgo.httputils;

/**
 * Captures both strings so run() repeats login, passing the key before the value.
 */
class StringStringCallback7 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;
    private final String value;

    StringStringCallback7(String key, String value, RequestTask callback)
    {
        this.key = key;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.login(this.key, this.value, this.callback);
    }
}
