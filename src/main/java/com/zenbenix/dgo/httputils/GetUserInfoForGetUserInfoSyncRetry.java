package com.zenbenix.dgo.httputils;

/**
 * run() calls getUserInfo with the captured targetUserId, the same call GetUserInfoRetry makes.
 */
class GetUserInfoForGetUserInfoSyncRetry implements RequestTask.Callback {
    GetUserInfoForGetUserInfoSyncRetry(String targetUserId, RequestTask handler) {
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
