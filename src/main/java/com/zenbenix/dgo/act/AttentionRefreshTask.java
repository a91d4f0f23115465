/*
 * Posted on pull-down: resets refreshPage to 1, then calls loadPage with the activity's page field
 * in replace mode, so later load-more steps count up from 1.
 */
package com.zenbenix.dgo.act;

class AttentionRefreshTask implements Runnable {
    final AttentionRefreshListener listener;

    AttentionRefreshTask(AttentionRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.refreshPage = 1;
        this.listener.activity.loadPage(this.listener.activity.page, false);
    }
}
