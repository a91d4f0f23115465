package com.zenbenix.dgo.httputils;

/**
 * Captures number, flag and count. run() passes them to getNearDync in that order, not in field
 * order.
 */
class IntBooleanIntCallback implements RequestTask.Action
{
    private final RequestTask callback;
    private final boolean flag;
    private final int count;
    private final int number;

    IntBooleanIntCallback(int number, boolean flag, int count, RequestTask callback)
    {
        this.number = number;
        this.flag = flag;
        this.count = count;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getNearDync(this.number, this.flag, this.count, this.callback);
    }
}
