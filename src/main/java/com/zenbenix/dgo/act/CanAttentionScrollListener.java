package com.zenbenix.dgo.act;

import android.widget.AbsListView;

/**
 * Closes the soft keyboard of the search box once the registered-contacts list is dragged.
 */
class CanAttentionScrollListener implements AbsListView.OnScrollListener {
    final CanAttentionActivity activity;

    CanAttentionScrollListener(CanAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            this.activity.hideKeyboard();
        }
    }
}
