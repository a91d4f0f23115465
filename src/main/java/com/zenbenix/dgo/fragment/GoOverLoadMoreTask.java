/*
 * Pull-up action for GoOverFragment: advances currentPage by one and loads that page with the
 * append flag set to true.
 */
package com.zenbenix.dgo.fragment;

class GoOverLoadMoreTask implements Runnable {
    @Override
    public void run() {
        listener.fragment.currentPage++;
        listener.fragment.loadPackages(listener.fragment.currentPage, true);
    }

    final GoOverRefreshListener listener;

    GoOverLoadMoreTask(GoOverRefreshListener listener) {
        this.listener = listener;
    }

}
