/*
 * Asks ChioceAttentionActivity for its current page whenever the list stops scrolling with the
 * last item visible.
 */
package com.zenbenix.dgo.act;

import android.widget.AbsListView;

class ChoiceAttentionScrollListener implements AbsListView.OnScrollListener {
    final ChioceAttentionActivity activity;

    ChoiceAttentionScrollListener(ChioceAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // No loading flag is checked, so each idle stop at the bottom requests activity.page
        // again, and that page only advances when a success reply arrives.
        if ((scrollState == SCROLL_STATE_IDLE) && (view.getLastVisiblePosition() == this.activity.adapter.getCount() - 1)) {
            this.activity.loadAttentionPage(this.activity.page);
        }
    }
}
