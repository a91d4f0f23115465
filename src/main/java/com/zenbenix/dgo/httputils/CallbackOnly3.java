package com.zenbenix.dgo.httputils;

/**
 * Holds only the callback, so run() can call getNoEvaluateList later.
 */
class CallbackOnly3 implements RequestTask.Action
{
    private final RequestTask callback;

    CallbackOnly3(RequestTask callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getNoEvaluateList(this.callback);
    }
}
