package com.zenbenix.dgo.httputils;

/**
 * Captures the shopId so that run() repeats getShopInfo with the same value.
 */
class GetShopInfoRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String shopId;

    GetShopInfoRetry(String shopId, RequestTask callback)
    {
        this.shopId = shopId;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getShopInfo(this.shopId, this.callback);
    }
}
