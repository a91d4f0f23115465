/*
 * Handles the reply to a report submission for ReportViewActivity. Success opens
 * ReportFinishActivity and finishes the form, so going back skips it. A request error shows a
 * failure toast and finishes the form as well.
 */
package com.zenbenix.dgo.act;

import android.content.Context;
import android.content.Intent;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.ToastUtils;

class ReportNavigateTask extends RequestTask {
    final ReportViewActivity activity;

    ReportNavigateTask(ReportViewActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccessCode() {
        this.activity.startActivity(new Intent(this.activity, ReportFinishActivity.class));
        this.activity.finish();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onRequestError() {
        ToastUtils.showToast("举报失败", this.activity.mContext);
        this.activity.finish();
    }
}
