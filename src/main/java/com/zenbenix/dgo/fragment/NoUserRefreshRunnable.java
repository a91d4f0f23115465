/*
 * Runs a posted refresh: it resets the fragment's page to 1 and loads it with append set to false,
 * so the list is replaced.
 */
package com.zenbenix.dgo.fragment;

class NoUserRefreshRunnable implements Runnable {
    final NoUserRefreshListener listener;

    NoUserRefreshRunnable(final NoUserRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.page = 1;
        listener.fragment.loadPackages(listener.fragment.page, false);
    }
}
