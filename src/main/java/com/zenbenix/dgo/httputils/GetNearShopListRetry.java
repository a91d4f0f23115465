package com.zenbenix.dgo.httputils;

/**
 * run() calls getNearShopList with the int captured as page.
 */
class GetNearShopListRetry implements RequestTask.Callback {
    GetNearShopListRetry(int page, RequestTask handler) {
        this.page = page;
        this.handler = handler;
    }

    @Override
    public void run() {
        HttpRequestApi.getNearShopList(page, handler);
    }

    private final int page;
    private final RequestTask handler;
}
