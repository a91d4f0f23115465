/*
 * Runs when a load-more is posted: it advances the fragment's shared page counter by one, then
 * loads that page in append mode.
 */
package com.zenbenix.dgo.fragment;

class AllLoadMoreRunnable implements Runnable {

    @Override
    public void run() {
        this.listener.fragment.currentPage += 1;
        this.listener.fragment.loadPackages(this.listener.fragment.currentPage, true);
    }

    final AllFragmentRefresher listener;

    AllLoadMoreRunnable(final AllFragmentRefresher listener) {
        this.listener = listener;
    }
}
