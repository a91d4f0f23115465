package com.zenbenix.dgo.httputils;

/**
 * Captures the number so run() repeats updateGender with the same value.
 */
class IntCallback5 implements RequestTask.Action
{
    private final RequestTask callback;
    private final int number;

    IntCallback5(int number, RequestTask callback)
    {
        this.number = number;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.updateGender(this.number, this.callback);
    }
}
