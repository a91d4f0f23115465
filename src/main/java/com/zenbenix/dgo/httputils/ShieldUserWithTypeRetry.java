package com.zenbenix.dgo.httputils;

/**
 * Captures the toUserId and type so run() repeats shieldUserWithType in that argument order.
 */
class ShieldUserWithTypeRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String toUserId;
    private final int type;

    ShieldUserWithTypeRetry(String toUserId, int type, RequestTask callback)
    {
        this.toUserId = toUserId;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.shieldUserWithType(this.toUserId, this.type, this.callback);
    }
}
