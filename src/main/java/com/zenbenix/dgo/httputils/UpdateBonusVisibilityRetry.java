package com.zenbenix.dgo.httputils;

/**
 * Captures the userBonusId so that run() repeats updateBonusVisibility with the same value.
 */
class UpdateBonusVisibilityRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String userBonusId;

    UpdateBonusVisibilityRetry(String userBonusId, RequestTask callback)
    {
        this.userBonusId = userBonusId;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.updateBonusVisibility(this.userBonusId, this.callback);
    }
}
