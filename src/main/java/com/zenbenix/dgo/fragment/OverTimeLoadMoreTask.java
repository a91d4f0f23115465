/*
 * Advances the fragment's page by one before loading it with refresh true; for example, page 2
 * becomes a request for page 3.
 */
package com.zenbenix.dgo.fragment;

final class OverTimeLoadMoreTask implements Runnable {
    final OverTimeRefreshListener holder;

    OverTimeLoadMoreTask(OverTimeRefreshListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.fragment.page++;
        holder.fragment.loadPackages(holder.fragment.page, true);
    }
}
