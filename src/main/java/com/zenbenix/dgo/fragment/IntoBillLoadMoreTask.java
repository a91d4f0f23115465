/*
 * Pull-up action for IntoBillFragment: increments page and calls loadBills(true) to fetch the next
 * page and append it.
 */
package com.zenbenix.dgo.fragment;

class IntoBillLoadMoreTask implements Runnable {
    @Override
    public void run() {
        listener.fragment.page++;
        listener.fragment.loadBills(true);
    }

    final IntoBillRefreshListener listener;

    IntoBillLoadMoreTask(IntoBillRefreshListener listener) {
        this.listener = listener;
    }

}
