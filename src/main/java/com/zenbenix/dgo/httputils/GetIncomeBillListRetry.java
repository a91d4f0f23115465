package com.zenbenix.dgo.httputils;

/**
 * Captures the page so run() repeats getIncomeBillList with the same value.
 */
class GetIncomeBillListRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final int page;

    GetIncomeBillListRetry(int page, RequestTask callback)
    {
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getIncomeBillList(this.page, this.callback);
    }
}
