package com.zenbenix.dgo.httputils;

/**
 * Captures the text so that run() repeats addAdvise with the same value.
 */
class AddAdviseRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String text;

    AddAdviseRetry(String text, RequestTask callback)
    {
        this.text = text;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.addAdvise(this.text, this.callback);
    }
}
