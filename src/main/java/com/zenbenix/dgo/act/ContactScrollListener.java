package com.zenbenix.dgo.act;

import android.widget.AbsListView;

/**
 * Closes the soft keyboard of the search box once the phone-contacts list is dragged.
 */
class ContactScrollListener implements AbsListView.OnScrollListener {
    final ContactActivity activity;

    ContactScrollListener(ContactActivity activity) {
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
