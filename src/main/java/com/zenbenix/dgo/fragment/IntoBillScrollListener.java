package com.zenbenix.dgo.fragment;

import android.widget.AbsListView;

class IntoBillScrollListener implements AbsListView.OnScrollListener {
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Same trigger as the other lists: idle with the last row visible. hasLoaded is set
            // here and blocks repeats until the load's answer clears it.
            if (view.getLastVisiblePosition() == view.getCount() - 1
                    && !fragment.hasLoaded) {
                fragment.hasLoaded = true;
                fragment.refreshLayout.startLoadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    final IntoBillFragment fragment;

    IntoBillScrollListener(IntoBillFragment fragment) {
        this.fragment = fragment;
    }

}
