package com.zenbenix.dgo.httputils;

/**
 * Captures the page so run() repeats getMoreShopNoEvaluateList with the same value.
 */
class GetMoreShopNoEvaluateListRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final int page;

    GetMoreShopNoEvaluateListRetry(int page, RequestTask callback)
    {
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getMoreShopNoEvaluateList(this.page, this.callback);
    }
}
