/*
 * After the tag selection is saved, stores the number of chosen tags under "interest_count" in
 * shared preferences and closes the tag screen.
 */
package com.zenbenix.dgo.act.loginreg;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.SharedPrefs;

class InterestCountSaveCallback extends RequestTask {
    final MyTagRegisterActivity activity;

    InterestCountSaveCallback(MyTagRegisterActivity activity, Context ctx, RequestTask.Callback callback, View clickView) {
        // The callback is a RequestTask.Callback, for example MyTagRegisterRefreshListener, whose
        // run() calls submitTags.
        super(ctx, callback, clickView);
        this.activity = activity;
    }

    @Override
    public void onSuccessCode() {
        SharedPrefs.saveInt("interest_count", activity.selectedCount);
        activity.finish();
    }

    @Override
    public void onRequestError() {
    }

    @Override
    public void loadData() {
    }
}
