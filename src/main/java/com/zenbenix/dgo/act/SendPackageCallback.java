/*
 * Deferred call to SendPackageActivity.sendRedPackage. The constructor stores sendId, content,
 * targetId and extra, and run passes them on unchanged in that order whenever the
 * RequestTask.Callback holder invokes it.
 */
package com.zenbenix.dgo.act;

import com.zenbenix.dgo.httputils.RequestTask;

class SendPackageCallback implements RequestTask.Callback {
    final SendPackageActivity activity;
    private final String sendId;
    private final String content;
    private final String targetId;
    private final String extra;

    SendPackageCallback(SendPackageActivity activity, String sendId, String content, String targetId,
                        String extra) {
        this.activity = activity;
        this.sendId = sendId;
        this.content = content;
        this.targetId = targetId;
        this.extra = extra;
    }

    @Override
    public void run() {
        this.activity.sendRedPackage(this.sendId, this.content, this.targetId, this.extra);
    }
}
