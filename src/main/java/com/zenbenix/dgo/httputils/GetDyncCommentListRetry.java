package com.zenbenix.dgo.httputils;

/**
 * Captures the dyncId and page so run() repeats getDyncCommentList in that argument order.
 */
class GetDyncCommentListRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String dyncId;
    private final int page;

    GetDyncCommentListRetry(String dyncId, int page, RequestTask callback)
    {
        this.dyncId = dyncId;
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getDyncCommentList(this.dyncId, this.page, this.callback);
    }
}
