package com.zenbenix.dgo.httputils;

/**
 * run() repeats getUserInfo with the token captured at construction, unchanged between runs.
 */
class StringDispatchCallback implements RequestTask.Callback {
    StringDispatchCallback(String token, RequestTask handler) {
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
