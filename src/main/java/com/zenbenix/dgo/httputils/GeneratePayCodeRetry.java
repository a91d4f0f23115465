package com.zenbenix.dgo.httputils;

/**
 * Captures both strings so run() repeats generatePayCode, passing the amounts before the payPassword.
 */
class GeneratePayCodeRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String amounts;
    private final String payPassword;

    GeneratePayCodeRetry(String amounts, String payPassword, RequestTask callback)
    {
        this.amounts = amounts;
        this.payPassword = payPassword;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.generatePayCode(this.amounts, this.payPassword, this.callback);
    }
}
