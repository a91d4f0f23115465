package com.zenbenix.dgo.httputils;

/**
 * Captures page, isAll and sex. run() passes them to getNearDync in that order, not in field
 * order.
 */
class GetNearDyncRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final boolean isAll;
    private final int sex;
    private final int page;

    GetNearDyncRetry(int page, boolean isAll, int sex, RequestTask callback)
    {
        this.page = page;
        this.isAll = isAll;
        this.sex = sex;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getNearDync(this.page, this.isAll, this.sex, this.callback);
    }
}
