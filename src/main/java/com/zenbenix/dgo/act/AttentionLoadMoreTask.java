/*
 * Posted on pull-up: adds one to the activity's refreshPage and asks loadPage for that page with
 * loadMore true.
 */
package com.zenbenix.dgo.act;

class AttentionLoadMoreTask implements Runnable {
    final AttentionRefreshListener listener;

    AttentionLoadMoreTask(AttentionRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.refreshPage += 1;
        this.listener.activity.loadPage(this.listener.activity.refreshPage, true);
    }
}
