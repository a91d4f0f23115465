package com.zenbenix.dgo.httputils;

/**
 * run() calls getDyncDetailWithLocation with the captured dyncId; the final field keeps the
 * same dyncId for every run.
 */
class GetDyncDetailWithLocationRetry implements RequestTask.Callback {
    GetDyncDetailWithLocationRetry(String dyncId, RequestTask handler) {
        this.dyncId = dyncId;
        this.handler = handler;
    }

    @Override
    public void run() {
        HttpRequestApi.getDyncDetailWithLocation(dyncId, handler);
    }

    private final String dyncId;
    private final RequestTask handler;
}
