package com.zenbenix.dgo.httputils;

/**
 * Captures page, isAll and dyncId. run() passes them to getNearDync in that order, not in field
 * order.
 */
class GetNearDyncRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final boolean isAll;
    private final int dyncId;
    private final int page;

    GetNearDyncRetry(int page, boolean isAll, int dyncId, RequestTask callback)
    {
        this.page = page;
        this.isAll = isAll;
        this.dyncId = dyncId;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getNearDync(this.page, this.isAll, this.dyncId, this.callback);
    }
}
