/*
 * Pull-up action for MemberFragment: increments page and loads that page of nearby users in append
 * mode, passing the fragment's current type.
 */
package com.zenbenix.dgo.fragment;

class MemberLoadMoreTask implements Runnable {
    @Override
    public void run() {
        listener.fragment.page++;
        listener.fragment.loadNears(listener.fragment.page, true, listener.fragment.type);
    }

    final MemberRefreshListener listener;

    MemberLoadMoreTask(MemberRefreshListener listener) {
        this.listener = listener;
    }

}
