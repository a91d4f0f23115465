/*
 * Runs a posted bill refresh: it sets the fragment's page back to 1 and calls loadBills(false),
 * which takes the replacing branch.
 */
package com.zenbenix.dgo.fragment;

class OutBillRefreshRunnable implements Runnable {
    final OutBillRefreshListener listener;

    OutBillRefreshRunnable(final OutBillRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.page = 1;
        listener.fragment.loadBills(false);
    }
}
