package com.zenbenix.dgo.httputils;

/**
 * run() repeats getUserInfo with the targetUserId captured at construction, unchanged between runs.
 */
class GetUserInfoRetry implements RequestTask.Callback {
    GetUserInfoRetry(String targetUserId, RequestTask handler) {
        this.targetUserId = targetUserId;
        this.handler = handler;
    }

    @Override
    public void run() {
        HttpRequestApi.getUserInfo(targetUserId, handler);
    }

    private final String targetUserId;
    private final RequestTask handler;
}
