package com.zenbenix.dgo.httputils;

/**
 * Captures the sex so that run() repeats updateSex with the same value.
 */
class UpdateSexRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String sex;

    UpdateSexRetry(String sex, RequestTask callback)
    {
        this.sex = sex;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.updateSex(this.sex, this.callback);
    }
}
