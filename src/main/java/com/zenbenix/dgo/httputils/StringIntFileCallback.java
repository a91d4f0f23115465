package com.zenbenix.dgo.httputils;

import java.io.File;

/**
 * Keeps the File reference along with the key and number. run() sends all three to updateUserInfo
 * in that order.
 */
class StringIntFileCallback implements RequestTask.Action
{
    private final RequestTask callback;
    private final File file;
    private final String key;
    private final int number;

    StringIntFileCallback(String key, int number, File file, RequestTask callback)
    {
        this.key = key;
        this.number = number;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.updateUserInfo(this.key, this.number, this.file, this.callback);
    }
}
