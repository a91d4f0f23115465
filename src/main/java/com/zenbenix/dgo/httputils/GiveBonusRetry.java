package com.zenbenix.dgo.httputils;

/**
 * Captures both strings so run() repeats giveBonus, passing the bonusId before the toUserId.
 */
class GiveBonusRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String bonusId;
    private final String toUserId;

    GiveBonusRetry(String bonusId, String toUserId, RequestTask callback)
    {
        this.bonusId = bonusId;
        this.toUserId = toUserId;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.giveBonus(this.bonusId, this.toUserId, this.callback);
    }
}
