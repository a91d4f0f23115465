package com.zenbenix.dgo.httputils;

/**
 * Captures the toUserId so that run() repeats addAttention with the same value.
 */
class AddAttentionRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String toUserId;

    AddAttentionRetry(String toUserId, RequestTask callback)
    {
        this.toUserId = toUserId;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.addAttention(this.toUserId, this.callback);
    }
}
