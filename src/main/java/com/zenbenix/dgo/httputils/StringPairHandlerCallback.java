package com.zenbenix.dgo.httputils;

/**
 * run() calls updateAccount with the key and value captured at construction, in that order.
 */
class StringPairHandlerCallback implements RequestTask.Callback {
    StringPairHandlerCallback(String key, String value, RequestTask handler) {
        this.key = key;
        this.value = value;
        this.handler = handler;
    }

    @Override
    public void run() {
        HttpRequestApi.updateAccount(key, value, handler);
    }

    private final String key;
    private final String value;
    private final RequestTask handler;
}
