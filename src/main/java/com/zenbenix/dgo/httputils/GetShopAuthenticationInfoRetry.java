package com.zenbenix.dgo.httputils;

/**
 * Captures the shopId so run() repeats getShopAuthenticationInfo with the same value.
 */
class GetShopAuthenticationInfoRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String shopId;

    GetShopAuthenticationInfoRetry(String shopId, RequestTask callback)
    {
        this.shopId = shopId;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getShopAuthenticationInfo(this.shopId, this.callback);
    }
}
