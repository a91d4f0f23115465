package com.zenbenix.dgo.httputils;

/**
 * Captures three strings so run() repeats giveBonusWithType, passing them in bonusId, toUserId, toType
 * order.
 */
class GiveBonusWithTypeRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String bonusId;
    private final String toUserId;
    private final String toType;

    GiveBonusWithTypeRetry(String bonusId, String toUserId, String toType, RequestTask callback)
    {
        this.bonusId = bonusId;
        this.toUserId = toUserId;
        this.toType = toType;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.giveBonusWithType(this.bonusId, this.toUserId, this.toType, this.callback);
    }
}
