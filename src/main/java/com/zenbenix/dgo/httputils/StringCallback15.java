package com.zenbenix.dgo.httputils;

/**
 * Captures the key so that run() repeats getMobileContacts with the same value.
 */
class StringCallback15 implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;

    StringCallback15(String key, RequestTask callback)
    {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getMobileContacts(this.key, this.callback);
    }
}
