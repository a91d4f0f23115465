/*
 * Deferred call to ReportViewActivity.reportEvaluate. The id, reason, BaseResponseHandler and
 * target are stored at construction and passed on unchanged, in that order, each time a holder of
 * this BaseResponseHandler.Callback calls run. Nothing is checked beforehand.
 */
package com.zenbenix.dgo.act;

import com.zenbenix.dgo.httputils.BaseResponseHandler;

class ReportSubmitCallback implements BaseResponseHandler.Callback {
    final ReportViewActivity activity;
    private final String reportId;
    private final String reportReason;
    private final BaseResponseHandler callback;
    private final String reportTarget;

    ReportSubmitCallback(ReportViewActivity activity, String reportId, String reportReason,
                         BaseResponseHandler callback, String reportTarget) {
        this.activity = activity;
        this.reportId = reportId;
        this.reportReason = reportReason;
        this.callback = callback;
        this.reportTarget = reportTarget;
    }

    @Override
    public void run() {
        this.activity.reportEvaluate(this.reportId, this.reportReason, this.callback, this.reportTarget);
    }
}
