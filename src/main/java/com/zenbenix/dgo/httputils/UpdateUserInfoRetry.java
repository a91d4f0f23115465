package com.zenbenix.dgo.httputils;

import java.io.File;

/**
 * Keeps the File reference along with the name and sex. run() sends all three to updateUserInfo
 * in that order.
 */
class UpdateUserInfoRetry implements RequestTask.Action
{
    private final RequestTask callback;
    private final File icon;
    private final String name;
    private final int sex;

    UpdateUserInfoRetry(String name, int sex, File icon, RequestTask callback)
    {
        this.name = name;
        this.sex = sex;
        this.icon = icon;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpRequestApi.updateUserInfo(this.name, this.sex, this.icon, this.callback);
    }
}
