package com.zenbenix.dgo.httputils;

/**
 * Holds only the callback, so run() can call getNameAndIcon later.
 */
class CallbackOnly4 implements RequestTask.Action
{
    private final RequestTask callback;

    CallbackOnly4(RequestTask callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getNameAndIcon(this.callback);
    }
}
