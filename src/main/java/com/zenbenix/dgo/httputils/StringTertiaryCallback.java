package com.zenbenix.dgo.httputils;

/**
 * run() calls getUserInfo with the captured token, the same call StringDispatchCallback makes.
 */
class StringTertiaryCallback implements RequestTask.Callback {
    StringTertiaryCallback(String token, RequestTask handler) {
        this.key = token;
        this.handler = handler;
    }

    @Override
    public void run() {
        HttpRequestApi.getUserInfo(key, handler);
    }

    private final String key;
    private final RequestTask handler;
}
