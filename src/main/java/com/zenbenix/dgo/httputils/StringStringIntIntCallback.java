package com.zenbenix.dgo.httputils;

/**
 * Captures the arguments for getEvaluateList. Fields are declared in another order, but run()
 * passes key, value, number, then count.
 */
class StringStringIntIntCallback implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;
    private final int number;
    private final int count;
    private final String value;

    StringStringIntIntCallback(String key, String value, int number, int count, RequestTask callback)
    {
        this.key = key;
        this.value = value;
        this.number = number;
        this.count = count;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getEvaluateList(this.key, this.value, this.number, this.count, this.callback);
    }
}
