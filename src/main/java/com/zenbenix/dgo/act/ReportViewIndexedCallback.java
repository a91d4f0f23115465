/*
 * Deferred call to ReportViewActivity.reportDync with a report id, a page index, a RequestTask and
 * a reason. The values are stored at construction and passed on unchanged, in that order, when run
 * is invoked through RequestTask.Callback.
 */
package com.zenbenix.dgo.act;

import com.zenbenix.dgo.httputils.RequestTask;

class ReportViewIndexedCallback implements RequestTask.Callback {
    final ReportViewActivity activity;
    private final String reportId;
    private final int pageIndex;
    private final RequestTask callback;
    private final String reportReason;

    ReportViewIndexedCallback(ReportViewActivity activity, String reportId, int pageIndex,
                              RequestTask callback, String reportReason) {
        this.activity = activity;
        this.reportId = reportId;
        this.pageIndex = pageIndex;
        this.callback = callback;
        this.reportReason = reportReason;
    }

    @Override
    public void run() {
        this.activity.reportDync(this.reportId, this.pageIndex, this.callback, this.reportReason);
    }
}
