package com.zenbenix.dgo.httputils;

/**
 * Holds only the callback, so run() can call checkPayPasswordError later.
 */
class CallbackOnly2 implements RequestTask.Action
{
    private final RequestTask callback;

    CallbackOnly2(RequestTask callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.checkPayPasswordError(this.callback);
    }
}
