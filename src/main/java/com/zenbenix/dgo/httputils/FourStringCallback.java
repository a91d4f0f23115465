package com.zenbenix.dgo.httputils;

/**
 * Captures four strings so run() repeats retrievePayPassword, passing them in constructor order:
 * key, value, third, then fourth.
 */
class FourStringCallback implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;
    private final String value;
    private final String third;
    private final String fourth;

    FourStringCallback(String key, String value, String third, String fourth, RequestTask callback)
    {
        this.key = key;
        this.value = value;
        this.third = third;
        this.fourth = fourth;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.retrievePayPassword(this.key, this.value, this.third, this.fourth, this.callback);
    }
}
