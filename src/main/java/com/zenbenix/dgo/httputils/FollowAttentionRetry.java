package com.zenbenix.dgo.httputils;

/**
 * Captures the toUserId so that run() repeats followAttention with the same value.
 */
class FollowAttentionRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String toUserId;

    FollowAttentionRetry(String toUserId, RequestTask callback)
    {
        this.toUserId = toUserId;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.followAttention(this.toUserId, this.callback);
    }
}
