/*
 * Deferred call to ReportViewActivity.reportMessage: the constructor stores nine values and run
 * passes them on unchanged, so the report is sent whenever the holder of this RequestTask.Callback
 * invokes it. reportTime is a boxed Long and may carry null.
 */
package com.zenbenix.dgo.act;

import com.zenbenix.dgo.httputils.RequestTask;

class ReportViewFullCallback implements RequestTask.Callback {
    final ReportViewActivity activity;
    private final String reportId;
    private final String reportType;
    private final String reportTitle;
    private final String reportContent;
    private final String reportImage;
    private final Long reportTime;
    private final String reportExtra;
    private final RequestTask callback;
    private final String reportDesc;

    ReportViewFullCallback(ReportViewActivity activity, String reportId, String reportType, String reportTitle,
                           String reportContent, String reportImage, Long reportTime, String reportExtra,
                           RequestTask callback, String reportDesc) {
        this.activity = activity;
        this.reportId = reportId;
        this.reportType = reportType;
        this.reportTitle = reportTitle;
        this.reportContent = reportContent;
        this.reportImage = reportImage;
        this.reportTime = reportTime;
        this.reportExtra = reportExtra;
        this.callback = callback;
        this.reportDesc = reportDesc;
    }

    @Override
    public void run() {
        // Arguments follow constructor order, with callback between reportExtra and reportDesc;
        // swapping two of the String parameters would still compile but send the wrong fields.
        this.activity.reportMessage(this.reportId, this.reportType, this.reportTitle, this.reportContent,
                this.reportImage, this.reportTime, this.reportExtra, this.callback, this.reportDesc);
    }
}
