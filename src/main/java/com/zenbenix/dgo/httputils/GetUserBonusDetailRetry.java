package com.zenbenix.dgo.httputils;

/**
 * Captures the userBonusId so that run() repeats getUserBonusDetail with the same value.
 */
class GetUserBonusDetailRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String userBonusId;

    GetUserBonusDetailRetry(String userBonusId, RequestTask callback)
    {
        this.userBonusId = userBonusId;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getUserBonusDetail(this.userBonusId, this.callback);
    }
}
