/*
 * Pull-down action for MemberFragment: resets page to 1 and reloads the nearby list with the
 * append flag false and the current type.
 */
package com.zenbenix.dgo.fragment;

class MemberRefreshTask implements Runnable {
    @Override
    public void run() {
        listener.fragment.page = 1;
        listener.fragment.loadNears(listener.fragment.page, false, listener.fragment.type);
    }

    final MemberRefreshListener listener;

    MemberRefreshTask(MemberRefreshListener listener) {
        this.listener = listener;
    }
}
