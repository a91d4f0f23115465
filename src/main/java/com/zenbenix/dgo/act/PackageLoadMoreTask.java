/*
 * Posted on pull-up: adds one to the activity's page and asks loadPage for that page with loadMore
 * true.
 */
package com.zenbenix.dgo.act;

class PackageLoadMoreTask implements Runnable {
    final PackageRefreshListener listener;

    PackageLoadMoreTask(PackageRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.page += 1;
        this.listener.activity.loadPage(this.listener.activity.page, true);
    }
}
