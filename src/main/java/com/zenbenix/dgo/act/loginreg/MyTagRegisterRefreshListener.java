package com.zenbenix.dgo.act.loginreg;

import com.zenbenix.dgo.httputils.RequestTask;

/**
 * Callback that retries the save by calling submitTags on the activity.
 */
class MyTagRegisterRefreshListener implements RequestTask.Callback {
    final MyTagRegisterActivity activity;

    MyTagRegisterRefreshListener(MyTagRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.submitTags();
    }
}
