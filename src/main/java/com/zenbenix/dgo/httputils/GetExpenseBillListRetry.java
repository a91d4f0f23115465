package com.zenbenix.dgo.httputils;

/**
 * Captures the page so run() repeats getExpenseBillList with the same value.
 */
class GetExpenseBillListRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final int page;

    GetExpenseBillListRetry(int page, RequestTask callback)
    {
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getExpenseBillList(this.page, this.callback);
    }
}
