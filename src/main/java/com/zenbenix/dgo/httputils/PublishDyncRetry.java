package com.zenbenix.dgo.httputils;

import java.util.List;

/**
 * Keeps the list by reference, so edits made before run() reach publishDync. run() passes text,
 * temporaryId, imgPaths, then ex01.
 */
class PublishDyncRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final String text;
    private final List imgPaths;
    private final int ex01;
    private final String temporaryId;

    PublishDyncRetry(String text, String temporaryId, List imgPaths, int ex01, RequestTask callback)
    {
        this.text = text;
        this.temporaryId = temporaryId;
        this.imgPaths = imgPaths;
        this.ex01 = ex01;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.publishDync(this.text, this.temporaryId, this.imgPaths, this.ex01, this.callback);
    }
}
