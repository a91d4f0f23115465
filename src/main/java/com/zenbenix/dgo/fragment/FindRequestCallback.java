/*
 * Retry callback for a request task. Running it repeats loadDynamics with the refresh flag
 * captured when the callback was created.
 */
package com.zenbenix.dgo.fragment;

import com.zenbenix.dgo.httputils.RequestTask;

final class FindRequestCallback implements RequestTask.Callback {
    final FindFragment fragment;

    private final boolean refresh;

    FindRequestCallback(FindFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        fragment.loadDynamics(refresh);
    }
}
