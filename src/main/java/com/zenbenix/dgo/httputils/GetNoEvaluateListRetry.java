/*
 * Packages the no-evaluate list request as a RequestTask.Action: run() passes the stored callback
 * to HttpRequestApi.getNoEvaluateList.
 */
package com.zenbenix.dgo.httputils;

class GetNoEvaluateListRetry implements RequestTask.Action
{
    private final RequestTask callback;

    GetNoEvaluateListRetry(RequestTask callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.getNoEvaluateList(this.callback);
    }
}
