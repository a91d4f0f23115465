package com.zenbenix.dgo.httputils;

/**
 * Captures the shopId so that run() repeats getShopIntroduction with the same value.
 */
class GetShopIntroductionRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String shopId;

    GetShopIntroductionRetry(String shopId, RequestTask callback)
    {
        this.shopId = shopId;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getShopIntroduction(this.shopId, this.callback);
    }
}
