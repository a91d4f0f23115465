package com.zenbenix.dgo.httputils;

/**
 * Captures the userBonusId so that run() repeats receiveGiveBonus with the same value.
 */
class ReceiveGiveBonusRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String userBonusId;

    ReceiveGiveBonusRetry(String userBonusId, RequestTask callback)
    {
        this.userBonusId = userBonusId;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.receiveGiveBonus(this.userBonusId, this.callback);
    }
}
