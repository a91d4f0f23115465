package com.zenbenix.dgo.fragment;

import android.widget.AbsListView;

class OverPayScrollListener implements AbsListView.OnScrollListener {
    final OverPayFragment fragment;

    OverPayScrollListener(final OverPayFragment paramOverPayFragment) {
        fragment = paramOverPayFragment;
    }

    @Override
    public void onScroll(final AbsListView paramAbsListView, final int paramInt1, final int paramInt2, final int paramInt3) {
    }

    @Override
    public void onScrollStateChanged(final AbsListView paramAbsListView, final int paramInt) {
        // Load more once the list comes to rest on its last item
        if (paramInt == 0 && paramAbsListView.getLastVisiblePosition() == paramAbsListView.getCount() - 1 && !fragment.hasLoaded) {
            // 0 is SCROLL_STATE_IDLE. hasLoaded blocks repeat triggers until the load task clears
            // it. With only the header row the target position is 0.
            fragment.hasLoaded = true;
            fragment.refreshLayout.autoLoadMore();
        }
    }
}
