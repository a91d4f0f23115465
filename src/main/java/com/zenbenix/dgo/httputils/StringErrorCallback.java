package com.zenbenix.dgo.httputils;

/**
 * run() calls getDyncDetailWithLocation with the captured accessToken; the final field keeps the
 * same token for every run.
 */
class StringErrorCallback implements RequestTask.Callback {
    StringErrorCallback(String accessToken, RequestTask handler) {
        this.accessToken = accessToken;
        this.handler = handler;
    }

    @Override
    public void run() {
        HttpRequestApi.getDyncDetailWithLocation(accessToken, handler);
    }

    private final String accessToken;
    private final RequestTask handler;
}
