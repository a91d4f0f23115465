package com.zenbenix.dgo.httputils;

/**
 * Captures the type so that run() repeats updateUserType with the same value.
 */
class UpdateUserTypeRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String type;

    UpdateUserTypeRetry(String type, RequestTask callback)
    {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.updateUserType(this.type, this.callback);
    }
}
