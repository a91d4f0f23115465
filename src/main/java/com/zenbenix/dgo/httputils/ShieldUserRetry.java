package com.zenbenix.dgo.httputils;

/**
 * Captures the toUserId and type so run() repeats shieldUser in that argument order.
 */
class ShieldUserRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String toUserId;
    private final int type;

    ShieldUserRetry(String toUserId, int type, RequestTask callback)
    {
        this.toUserId = toUserId;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.shieldUser(this.toUserId, this.type, this.callback);
    }
}
