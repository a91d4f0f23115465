package com.zenbenix.dgo.httputils;

/**
 * Captures the name so that run() repeats updateName with the same value.
 */
class UpdateNameRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String name;

    UpdateNameRetry(String name, RequestTask callback)
    {
        this.name = name;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.updateName(this.name, this.callback);
    }
}
