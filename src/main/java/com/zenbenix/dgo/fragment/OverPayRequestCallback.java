/*
 * Callback that captures a page and a mode when it is created, and calls loadPackages with exactly
 * those values when run, even if the fragment's page has changed since.
 */
package com.zenbenix.dgo.fragment;

import com.zenbenix.dgo.httputils.RequestTask;

class OverPayRequestCallback implements RequestTask.Callback {
    private final int page;
    private final boolean refresh;
    final OverPayFragment fragment;

    OverPayRequestCallback(final OverPayFragment fragment, final int page, final boolean refresh) {
        this.fragment = fragment;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        fragment.loadPackages(page, refresh);
    }
}
