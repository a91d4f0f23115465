/*
 * Posted task that calls the fragment's loadDynamics with true, reaching the fragment through the
 * owning listener.
 */
package com.zenbenix.dgo.fragment;

final class FindRefreshRunnable implements Runnable {

    final FindRefreshListener owner;

    FindRefreshRunnable(FindRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.loadDynamics(true);
    }
}
