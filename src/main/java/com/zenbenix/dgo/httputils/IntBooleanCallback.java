package com.zenbenix.dgo.httputils;

/**
 * Captures the number and flag so run() repeats getAttentionListWithFlag, passing the number
 * first.
 */
class IntBooleanCallback implements RequestTask.Action
{
    private final RequestTask callback;
    private final boolean flag;
    private final int number;

    IntBooleanCallback(int number, boolean flag, RequestTask callback)
    {
        this.number = number;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getAttentionListWithFlag(this.number, this.flag, this.callback);
    }
}
