/*
 * Starts a load-more in PayAttentionActivity when its list comes to rest showing the last item and
 * no load is already running.
 */
package com.zenbenix.dgo.act;

import android.widget.AbsListView;

class AttentionScrollListener implements AbsListView.OnScrollListener {
    final PayAttentionActivity activity;

    AttentionScrollListener(PayAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // isLoading is set here and cleared by AttentionListTask. For example, with 20 adapter
        // items the trigger needs last visible position 19.
        if ((scrollState == SCROLL_STATE_IDLE) && (view.getLastVisiblePosition() == this.activity.adapter.getCount() - 1)
                && (!this.activity.isLoading)) {
            this.activity.isLoading = true;
            this.activity.refreshLayout.autoLoadMore();
        }
    }
}
