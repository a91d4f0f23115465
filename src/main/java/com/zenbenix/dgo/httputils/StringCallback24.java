package com.zenbenix.dgo.httputils;

/**
 * Captures the key so that run() repeats inviteUser with the same value.
 */
class StringCallback24 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;

    StringCallback24(String key, RequestTask callback)
    {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.inviteUser(this.key, this.callback);
    }
}
