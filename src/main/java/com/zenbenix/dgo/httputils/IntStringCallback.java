package com.zenbenix.dgo.httputils;

/**
 * Takes the number before the key, matching the argument order run() uses for
 * getNotPaidOutBonusList.
 */
class IntStringCallback implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;
    private final int number;

    IntStringCallback(int number, String key, RequestTask callback)
    {
        this.number = number;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getNotPaidOutBonusList(this.number, this.key, this.callback);
    }
}
