package com.zenbenix.dgo.httputils;

import java.util.List;

/**
 * Keeps the list by reference, so edits made before run() reach addEvaluate. The three strings are
 * passed ahead of the list.
 */
class StringStringStringListCallback implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;
    private final List list;
    private final String value;
    private final String third;

    StringStringStringListCallback(String key, String value, String third, List list, RequestTask callback)
    {
        this.key = key;
        this.value = value;
        this.third = third;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.addEvaluate(this.key, this.value, this.third, this.list, this.callback);
    }
}
