package com.zenbenix.dgo.httputils;

/**
 * Makes the same call as GetDyncDetailRetry: run() repeats getDyncDetail with the captured dyncId.
 */
class GetDyncDetailForAddDyncCommentRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String dyncId;

    GetDyncDetailForAddDyncCommentRetry(String dyncId, RequestTask callback)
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
