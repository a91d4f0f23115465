/*
 * Keeps the arguments of one addEvaluate call so that each run() sends the same request again with
 * the same RequestTask.
 */
package com.zenbenix.dgo.httputils;

import java.util.List;

class AddEvaluateRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String userBonusId;
    private final List imgPaths;
    private final String star;
    private final String text;

    AddEvaluateRetry(String userBonusId, String star, String text, List imgPaths, RequestTask callback)
    {
        this.userBonusId = userBonusId;
        this.star = star;
        this.text = text;
        this.imgPaths = imgPaths;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        // The imgPaths list is held by reference, so changes made to it after construction show up
        // in a retry.
        HttpRequestApi.addEvaluate(this.userBonusId, this.star, this.text, this.imgPaths, this.callback);
    }
}
