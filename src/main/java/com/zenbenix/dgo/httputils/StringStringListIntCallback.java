package com.zenbenix.dgo.httputils;

import java.util.List;

/**
 * Keeps the list by reference, so edits made before run() reach publishDync. run() passes key,
 * value, list, then number.
 */
class StringStringListIntCallback implements RequestTask.Action
{
    private final RequestTask callback;
    private final String key;
    private final List list;
    private final int number;
    private final String value;

    StringStringListIntCallback(String key, String value, List list, int number, RequestTask callback)
    {
        this.key = key;
        this.value = value;
        this.list = list;
        this.number = number;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.publishDync(this.key, this.value, this.list, this.number, this.callback);
    }
}
