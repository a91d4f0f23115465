package com.zenbenix.dgo.httputils;

/**
 * Captures the userId so that run() repeats getUserProfile with the same value.
 */
class GetUserProfileRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String userId;

    GetUserProfileRetry(String userId, RequestTask callback)
    {
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getUserProfile(this.userId, this.callback);
    }
}
