package com.zenbenix.dgo.httputils;

/**
 * Captures the commentId so that run() repeats modifyDyncComment with the same value.
 */
class ModifyDyncCommentRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String commentId;

    ModifyDyncCommentRetry(String commentId, RequestTask callback)
    {
        this.commentId = commentId;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.modifyDyncComment(this.commentId, this.callback);
    }
}
