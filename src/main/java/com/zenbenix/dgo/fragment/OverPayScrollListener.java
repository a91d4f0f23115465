package com.zenbenix.dgo.fragment;

import android.widget.AbsListView;

class OverPayScrollListener implements AbsListView.OnScrollListener {
    final OverPayFragment fragment;

    OverPayScrollListener(final OverPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // Load more once the list comes to rest on its last item
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && !fragment.hasLoaded) {
            // hasLoaded blocks repeat triggers until the load task clears
            // it. With only the header row the target position is 0.
            fragment.hasLoaded = true;
            fragment.refreshLayout.autoLoadMore();
        }
    }
}
