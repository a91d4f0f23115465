package com.zenbenix.dgo.httputils;

/**
 * Captures the birthday so that run() repeats updateBirthday with the same value.
 */
class UpdateBirthdayRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String birthday;

    UpdateBirthdayRetry(String birthday, RequestTask callback)
    {
        this.birthday = birthday;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.updateBirthday(this.birthday, this.callback);
    }
}
