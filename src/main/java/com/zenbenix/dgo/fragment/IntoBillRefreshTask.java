/*
 * Pull-down action for IntoBillFragment: resets page to 1 and calls loadBills(false), which
 * replaces the bills shown.
 */
package com.zenbenix.dgo.fragment;

class IntoBillRefreshTask implements Runnable {
    @Override
    public void run() {
        listener.fragment.page = 1;
        listener.fragment.loadBills(false);
    }

    final IntoBillRefreshListener listener;

    IntoBillRefreshTask(IntoBillRefreshListener listener) {
        this.listener = listener;
    }

}
