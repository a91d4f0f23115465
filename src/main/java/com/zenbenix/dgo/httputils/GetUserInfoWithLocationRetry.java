package com.zenbenix.dgo.httputils;

/**
 * Captures the userId so that run() repeats getUserInfoWithLocation with the same value.
 */
class GetUserInfoWithLocationRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String userId;

    GetUserInfoWithLocationRetry(String userId, RequestTask callback)
    {
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getUserInfoWithLocation(this.userId, this.callback);
    }
}
