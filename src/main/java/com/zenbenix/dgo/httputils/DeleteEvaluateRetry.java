package com.zenbenix.dgo.httputils;

/**
 * Captures both strings so run() repeats deleteEvaluate, passing the evaluateId before the evaluateCommentId.
 */
class DeleteEvaluateRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String evaluateId;
    private final String evaluateCommentId;

    DeleteEvaluateRetry(String evaluateId, String evaluateCommentId, RequestTask callback)
    {
        this.evaluateId = evaluateId;
        this.evaluateCommentId = evaluateCommentId;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.deleteEvaluate(this.evaluateId, this.evaluateCommentId, this.callback);
    }
}
