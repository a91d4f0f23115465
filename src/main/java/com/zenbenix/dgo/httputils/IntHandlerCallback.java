package com.zenbenix.dgo.httputils;

/**
 * run() calls getNearShopList with the int captured as p.
 */
class IntHandlerCallback implements RequestTask.Callback {
    IntHandlerCallback(int parm, RequestTask handler) {
        this.p = parm;
        this.handler = handler;
    }

    @Override
    public void run() {
        HttpRequestApi.getNearShopList(p, handler);
    }

    private final int p;
    private final RequestTask handler;
}
