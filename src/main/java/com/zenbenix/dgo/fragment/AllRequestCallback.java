/*
 * Retry callback for a request task: running it asks the fragment to load the same page again,
 * with the same refresh flag it was built with.
 */
package com.zenbenix.dgo.fragment;

import com.zenbenix.dgo.httputils.RequestTask;

final class AllRequestCallback implements RequestTask.Callback {


    final AllFragment fragment;

    private final int page;
    private final boolean refresh;

    AllRequestCallback(AllFragment fragment, int page, boolean refresh) {
        this.fragment = fragment;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        fragment.loadPackages(page, refresh);
    }
}
