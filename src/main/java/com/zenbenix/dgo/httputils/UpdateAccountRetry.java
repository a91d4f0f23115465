package com.zenbenix.dgo.httputils;

/**
 * run() calls updateAccount with the account and code captured at construction, in that order.
 */
class UpdateAccountRetry implements RequestTask.Callback {
    UpdateAccountRetry(String account, String code, RequestTask handler) {
        this.account = account;
        this.code = code;
        this.handler = handler;
    }

    @Override
    public void run() {
        HttpRequestApi.updateAccount(account, code, handler);
    }

    private final String account;
    private final String code;
    private final RequestTask handler;
}
