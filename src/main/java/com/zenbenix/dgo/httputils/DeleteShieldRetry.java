package com.zenbenix.dgo.httputils;

/**
 * Captures the shieldId so that run() repeats deleteShield with the same value.
 */
class DeleteShieldRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String shieldId;

    DeleteShieldRetry(String shieldId, RequestTask callback)
    {
        this.shieldId = shieldId;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.deleteShield(this.shieldId, this.callback);
    }
}
