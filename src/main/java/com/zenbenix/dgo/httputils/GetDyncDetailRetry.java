package com.zenbenix.dgo.httputils;

/**
 * Captures the dyncId so that run() repeats getDyncDetail with the same value.
 */
class GetDyncDetailRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String dyncId;

    GetDyncDetailRetry(String dyncId, RequestTask callback)
    {
        this.dyncId = dyncId;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getDyncDetail(this.dyncId, this.callback);
    }
}
