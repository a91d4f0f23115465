/*
 * Packages the evaluate-comment post as a RequestTask.Action, holding both the request parameters
 * and the callback.
 */
package com.zenbenix.dgo.httputils;

class PostEvaluateCommentRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final HttpRequestParams params;

    PostEvaluateCommentRetry(HttpRequestParams httpRequestParams, RequestTask callback)
    {
        this.params = httpRequestParams;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.postEvaluateComment(this.params, this.callback);
    }
}
