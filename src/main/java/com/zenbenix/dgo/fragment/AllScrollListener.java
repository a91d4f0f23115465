/*
 * Starts a load-more when the list comes to rest with its last item visible.
 */
package com.zenbenix.dgo.fragment;

import android.widget.AbsListView;

final class AllScrollListener implements AbsListView.OnScrollListener {
    final AllFragment fragment;

    AllScrollListener(AllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // initialized works as a busy flag here. Once set, it blocks further triggers until the
        // response task clears it, so one stop at the bottom starts one load.
        if (scrollState == SCROLL_STATE_IDLE && absListView.getLastVisiblePosition() == absListView.getCount() - 1
                && !fragment.initialized) {
            fragment.initialized = true;
            fragment.refreshLayout.startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
