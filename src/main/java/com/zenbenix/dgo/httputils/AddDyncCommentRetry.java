/*
 * Stores the arguments of one addDyncComment call in final fields, so every run() sends identical
 * values and hands over the same RequestTask.
 */
package com.zenbenix.dgo.httputils;

/**
 * Captures the comment so that run() repeats addDyncComment with the same values.
 */
class AddDyncCommentRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String dyncId;
    private final String toUserId;
    private final String text;
    private final int ex01;

    AddDyncCommentRetry(String dyncId, String toUserId, String text, int ex01, RequestTask callback)
    {
        this.dyncId = dyncId;
        this.toUserId = toUserId;
        this.text = text;
        this.ex01 = ex01;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        // Arguments go in constructor order; dyncId and toUserId are both Strings, so swapping
        // them would still compile.
        HttpRequestApi.addDyncComment(this.dyncId, this.toUserId, this.text, this.ex01, this.callback);
    }
}
