/*
 * Posted on pull-down: resets page to 1 and loads it in replace mode, so later load-more steps
 * continue from page 2.
 */
package com.zenbenix.dgo.act;

class PackageRefreshTask implements Runnable {
    final PackageRefreshListener listener;

    PackageRefreshTask(PackageRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.page = 1;
        this.listener.activity.loadPage(this.listener.activity.page, false);
    }
}
