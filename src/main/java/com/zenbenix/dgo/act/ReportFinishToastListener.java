/*
 * Click handler that finishes ReportFinishActivity and then shows a success toast, using the
 * activity's mContext after finish has been requested.
 */
package com.zenbenix.dgo.act;

import android.view.View;

import com.zenbenix.dgo.utils.ToastUtils;

class ReportFinishToastListener implements View.OnClickListener {
    final ReportFinishActivity activity;

    ReportFinishToastListener(ReportFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
        ToastUtils.showToast("举报成功", this.activity.mContext);
    }
}
