package com.zenbenix.dgo.httputils;

/**
 * Captures the dyncId so that run() repeats deleteDync with the same value.
 */
class DeleteDyncRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String dyncId;

    DeleteDyncRetry(String dyncId, RequestTask callback)
    {
        this.dyncId = dyncId;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.deleteDync(this.dyncId, this.callback);
    }
}
