package com.zenbenix.dgo.httputils;

/**
 * Holds only the callback, so run() can call addOrder later.
 */
class CallbackOnly5 implements RequestTask.Action
{
    private final RequestTask callback;

    CallbackOnly5(RequestTask callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.addOrder(this.callback);
    }
}
