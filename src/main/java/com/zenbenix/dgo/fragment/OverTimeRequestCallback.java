/*
 * Retry callback for a request task. Running it reloads the same page on the fragment with the
 * refresh flag it was built with.
 */
package com.zenbenix.dgo.fragment;

import com.zenbenix.dgo.httputils.RequestTask;

final class OverTimeRequestCallback implements RequestTask.Callback {

    final OverTimeFragment fragment;

    private final int page;
    private final boolean refresh;

    OverTimeRequestCallback(OverTimeFragment fragment, int page, boolean refresh) {
        this.fragment = fragment;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        fragment.loadPackages(page, refresh);
    }
}
