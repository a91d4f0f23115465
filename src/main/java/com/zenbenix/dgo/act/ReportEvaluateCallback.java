/*
 * Defers a report of an evaluation comment. It keeps the report id, comment id, reason and a
 * RequestTask, and only run() passes them to ReportViewActivity.reportEvaluate.
 */
package com.zenbenix.dgo.act;

import com.zenbenix.dgo.httputils.RequestTask;

class ReportEvaluateCallback implements RequestTask.Callback {
    final ReportViewActivity activity;
    private final String reportId;
    private final String evaluateCommentId;
    private final RequestTask callback;
    private final String reason;

    ReportEvaluateCallback(ReportViewActivity activity, String reportId, String evaluateCommentId,
                           RequestTask callback, String reason) {
        this.activity = activity;
        this.reportId = reportId;
        this.evaluateCommentId = evaluateCommentId;
        this.callback = callback;
        this.reason = reason;
    }

    @Override
    public void run() {
        // The stored RequestTask is passed along unchanged; this class does not use it itself.
        this.activity.reportEvaluate(this.reportId, this.evaluateCommentId, this.callback, this.reason);
    }
}
