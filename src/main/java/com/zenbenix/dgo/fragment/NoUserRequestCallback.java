package com.zenbenix.dgo.fragment;

import com.zenbenix.dgo.httputils.RequestTask;

/**
 * Repeats loadPackages with the page and mode captured at construction, not the fragment's current
 * page.
 */
class NoUserRequestCallback implements RequestTask.Callback {
    private final int page;
    private final boolean refresh;
    final NoUserFragment fragment;

    NoUserRequestCallback(final NoUserFragment paramNoUserFragment, final int paramInt, final boolean paramBoolean) {
        fragment = paramNoUserFragment;
        page = paramInt;
        refresh = paramBoolean;
    }

    @Override
    public void run() {
        fragment.loadPackages(page, refresh);
    }
}
