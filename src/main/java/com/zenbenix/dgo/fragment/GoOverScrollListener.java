/*
 * Starts a load-more when the package list comes to rest with its last row visible. initialized is
 * set here and cleared by GoOverResponseHandler, so each stretch of scrolling triggers only one
 * load.
 */
package com.zenbenix.dgo.fragment;

import android.widget.AbsListView;

class GoOverScrollListener implements AbsListView.OnScrollListener {
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // getCount counts header and footer rows too, so this condition matches the real
            // bottom of the list.
            if (view.getLastVisiblePosition() == view.getCount() - 1
                    && !fragment.initialized) {
                fragment.initialized = true;
                fragment.refreshLayout.startLoadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    final GoOverFragment fragment;

    GoOverScrollListener(GoOverFragment fragment) {
        this.fragment = fragment;
    }

}
