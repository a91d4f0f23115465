package com.zenbenix.dgo.httputils;

/**
 * Captures the dyncId so that run() repeats addDyncZan with the same value.
 */
class AddDyncZanRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String dyncId;

    AddDyncZanRetry(String dyncId, RequestTask callback)
    {
        this.dyncId = dyncId;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.addDyncZan(this.dyncId, this.callback);
    }
}
