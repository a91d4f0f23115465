/*
 * Pull-down action for GoOverFragment: resets currentPage to 1 and reloads that page with the
 * append flag false.
 */
package com.zenbenix.dgo.fragment;

class GoOverRefreshTask implements Runnable {
    @Override
    public void run() {
        listener.fragment.currentPage = 1;
        listener.fragment.loadPackages(listener.fragment.currentPage, false);
    }

    final GoOverRefreshListener listener;

    GoOverRefreshTask(GoOverRefreshListener listener) {
        this.listener = listener;
    }

}
