/*
 * Runs a posted bill load-more: it increments the fragment's page, then calls loadBills(true).
 */
package com.zenbenix.dgo.fragment;

class OutBillLoadMoreRunnable implements Runnable {
    final OutBillRefreshListener listener;

    OutBillLoadMoreRunnable(final OutBillRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.page += 1;
        listener.fragment.loadBills(true);
    }
}
