/*
 * Callback whose run() reissues HttpRequestApi.getUserInterest with the RequestTask given at
 * construction.
 */
package com.zenbenix.dgo.httputils;

class GetUserInterestRetry implements RequestTask.Callback {
    GetUserInterestRetry(RequestTask handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        HttpRequestApi.getUserInterest(handler);
    }

    private final RequestTask handler;
}
