package com.zenbenix.dgo.httputils;

/**
 * The pager value is fixed at construction, so each run() passes that same value to
 * getUserBonusList.
 */
class IntDispatchCallback implements RequestTask.Callback {
    IntDispatchCallback(int pager, RequestTask handler) {
        this.pager = pager;
        this.handler = handler;
    }

    @Override
    public void run() {
        HttpRequestApi.getUserBonusList(pager, this.handler);
    }

    private final int pager;
    private final RequestTask handler;
}
