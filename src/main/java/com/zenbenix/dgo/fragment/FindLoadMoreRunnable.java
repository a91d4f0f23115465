/*
 * Posted task that calls the fragment's loadDynamics with false, reaching the fragment through the
 * owning listener.
 */
package com.zenbenix.dgo.fragment;

final class FindLoadMoreRunnable implements Runnable {

    final FindRefreshListener owner;

    FindLoadMoreRunnable(FindRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.loadDynamics(false);
    }
}
