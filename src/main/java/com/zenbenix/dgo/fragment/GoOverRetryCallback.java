/*
 * Retry callback that repeats a GoOverFragment package load with the page number and append flag
 * captured when the request was built.
 */
package com.zenbenix.dgo.fragment;

import com.zenbenix.dgo.httputils.RequestTask;

class GoOverRetryCallback implements RequestTask.Callback {
    @Override
    public void run() {
        fragment.loadPackages(page, refresh);
    }

    final GoOverFragment fragment;
    private final int page;
    private final boolean refresh;

    GoOverRetryCallback(GoOverFragment fragment, int page, boolean refresh) {
        this.fragment = fragment;
        this.page = page;
        this.refresh = refresh;
    }

}
