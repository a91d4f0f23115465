package com.zenbenix.dgo.httputils;

/**
 * Makes the same call as DeleteDyncRetry: run() repeats deleteDync with the captured dyncId.
 */
class DeleteDyncForModifyDyncCommentRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String dyncId;

    DeleteDyncForModifyDyncCommentRetry(String dyncId, RequestTask callback)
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
