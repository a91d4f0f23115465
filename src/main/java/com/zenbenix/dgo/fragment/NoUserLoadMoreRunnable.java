/*
 * Runs a posted load-more: it bumps the fragment's page counter, then loads that page with append
 * set to true.
 */
package com.zenbenix.dgo.fragment;

class NoUserLoadMoreRunnable implements Runnable {
    final NoUserRefreshListener listener;

    NoUserLoadMoreRunnable(final NoUserRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.page += 1;
        listener.fragment.loadPackages(listener.fragment.page, true);
    }
}
