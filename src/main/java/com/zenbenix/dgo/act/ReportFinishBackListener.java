/*
 * Click handler that closes ReportFinishActivity by calling finish and does nothing else.
 */
package com.zenbenix.dgo.act;

import android.view.View;

class ReportFinishBackListener implements View.OnClickListener {
    final ReportFinishActivity activity;

    ReportFinishBackListener(ReportFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
