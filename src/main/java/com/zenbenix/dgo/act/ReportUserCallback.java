/*
 * Defers a user report. It keeps the report id, reason and a RequestTask, and only run() hands
 * them to ReportViewActivity.reportUser.
 */
package com.zenbenix.dgo.act;

import com.zenbenix.dgo.httputils.RequestTask;

class ReportUserCallback implements RequestTask.Callback {
    final ReportViewActivity activity;
    private final String reportId;
    private final RequestTask callback;
    private final String reportReason;

    ReportUserCallback(ReportViewActivity activity, String reportId, RequestTask callback,
                            String reportReason) {
        this.activity = activity;
        this.reportId = reportId;
        this.callback = callback;
        this.reportReason = reportReason;
    }

    @Override
    public void run() {
        // Building this object calls nothing; the report is made only when run() is called.
        this.activity.reportUser(this.reportId, this.callback, this.reportReason);
    }
}
