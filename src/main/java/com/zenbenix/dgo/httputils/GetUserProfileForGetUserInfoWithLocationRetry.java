package com.zenbenix.dgo.httputils;

/**
 * Makes the same call as GetUserProfileRetry: run() repeats getUserProfile with the captured userId.
 */
class GetUserProfileForGetUserInfoWithLocationRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String userId;

    GetUserProfileForGetUserInfoWithLocationRetry(String userId, RequestTask callback)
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
