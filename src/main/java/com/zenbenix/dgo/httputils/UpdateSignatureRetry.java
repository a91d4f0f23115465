package com.zenbenix.dgo.httputils;

/**
 * Captures the signature so that run() repeats updateSignature with the same value.
 */
class UpdateSignatureRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String signature;

    UpdateSignatureRetry(String signature, RequestTask callback)
    {
        this.signature = signature;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.updateSignature(this.signature, this.callback);
    }
}
