/*
 * Runs a posted load-more: it advances the fragment's page by one and loads that page with append
 * set to true.
 */
package com.zenbenix.dgo.fragment;

class OverSendLoadMoreRunnable implements Runnable {
    final OverSendRefreshListener listener;

    OverSendLoadMoreRunnable(final OverSendRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.page += 1;
        listener.fragment.loadPackages(listener.fragment.page, true);
    }
}
