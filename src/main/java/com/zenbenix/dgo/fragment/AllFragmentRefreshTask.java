/*
 * Pull-down action for AllFragment: resets the shared page counter to 1 and reloads the first page
 * with the append flag false.
 */
package com.zenbenix.dgo.fragment;

class AllFragmentRefreshTask implements Runnable {
    @Override
    public void run() {
        refresher.fragment.currentPage = 1;
        refresher.fragment.loadPackages(refresher.fragment.currentPage, false);
    }

    final AllFragmentRefresher refresher;

    AllFragmentRefreshTask(AllFragmentRefresher refresher) {
        this.refresher = refresher;
    }

}
