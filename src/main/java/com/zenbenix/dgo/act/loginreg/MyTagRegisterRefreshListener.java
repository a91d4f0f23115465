package com.zenbenix.dgo.act.loginreg;

import com.zenbenix.dgo.httputils.RequestTask;

/**
 * Callback that reloads the tag list by calling loadTags on the activity.
 */
class MyTagRegisterRefreshListener implements RequestTask.Callback {
    final MyTagRegisterActivity activity;

    MyTagRegisterRefreshListener(MyTagRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadTags();
    }
}
