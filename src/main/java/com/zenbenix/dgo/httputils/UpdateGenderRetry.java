package com.zenbenix.dgo.httputils;

/**
 * Captures the sex so run() repeats updateGender with the same value.
 */
class UpdateGenderRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final int sex;

    UpdateGenderRetry(int sex, RequestTask callback)
    {
        this.sex = sex;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.updateGender(this.sex, this.callback);
    }
}
