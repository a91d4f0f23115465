package com.zenbenix.dgo.act;

import com.zenbenix.dgo.httputils.BaseResponseHandler;

/**
 * Keeps the arguments of one reportUser call for run(). The id, handler and reason are passed in
 * that order.
 */
class ReportViewCallbackThree implements BaseResponseHandler.Callback {
    final ReportViewActivity activity;
    private final String reportId;
    private final BaseResponseHandler callback;
    private final String reportReason;

    ReportViewCallbackThree(ReportViewActivity activity, String reportId, BaseResponseHandler callback,
                            String reportReason) {
        this.activity = activity;
        this.reportId = reportId;
        this.callback = callback;
        this.reportReason = reportReason;
    }

    @Override
    public void run() {
        this.activity.reportUser(this.reportId, this.callback, this.reportReason);
    }
}
