/*
 * Runs a posted load-more: it increments the fragment's page, then loads that page with append set
 * to true.
 */
package com.zenbenix.dgo.fragment;

class OverPayLoadMoreRunnable implements Runnable {
    final OverPayRefreshListener listener;

    OverPayLoadMoreRunnable(final OverPayRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.page += 1;
        listener.fragment.loadPackages(listener.fragment.page, true);
    }
}
