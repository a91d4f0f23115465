/*
 * Callback for a request task. When run, it asks the fragment to mark messages read for the view
 * it was built with.
 */
package com.zenbenix.dgo.fragment;

import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;

final class FindBannerCallback  implements RequestTask.Callback {
    final FindFragment fragment;

    private final View view;

    FindBannerCallback(FindFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        fragment.markMessagesRead(view);
    }
}
