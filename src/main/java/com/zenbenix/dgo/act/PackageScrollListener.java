/*
 * Starts a load-more in NotStickPackageActivity when its list comes to rest showing the last item
 * and no load is already running.
 */
package com.zenbenix.dgo.act;

import android.widget.AbsListView;

/**
 * scroll listener for package list bottom
 */
class PackageScrollListener implements AbsListView.OnScrollListener {
    final NotStickPackageActivity activity;

    PackageScrollListener(NotStickPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // isLoading is set here and cleared by PackageListTask. For example, with 10 adapter items
        // the trigger needs last visible position 9.
        if ((scrollState == SCROLL_STATE_IDLE) && (view.getLastVisiblePosition() == this.activity.adapter.getCount() - 1)
                && (!this.activity.isLoading)) {
            this.activity.isLoading = true;
            this.activity.refreshLayout.autoLoadMore();
        }
    }
}
