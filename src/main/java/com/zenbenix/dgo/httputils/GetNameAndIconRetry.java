/*
 * Packages the name-and-icon request as a RequestTask.Action: run() passes the stored callback to
 * HttpRequestApi.getNameAndIcon.
 */
package com.zenbenix.dgo.httputils;

class GetNameAndIconRetry implements RequestTask.Action
{
    private final RequestTask callback;

    GetNameAndIconRetry(RequestTask callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getNameAndIcon(this.callback);
    }
}
