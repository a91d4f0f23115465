/*
 * Infinite-scroll trigger for FindFragment: when scrolling stops near the end of the list, it
 * stores a time cursor from the dynamics data and calls loadDynamics(true).
 */
package com.zenbenix.dgo.fragment;

import android.widget.AbsListView;

class FindScrollListener implements AbsListView.OnScrollListener {
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires when the list is idle and the last visible row is within two of the adapter count,
        // for example row 18 of 20. isLoaded blocks any repeat.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() + 2 >= fragment.adapter.getCount() && !fragment.isLoaded) {
            fragment.isLoaded = true;

            // The add time of the item just before the last visible position is stored in addTime
            // before the load starts.
            fragment.addTime = fragment.data.getDync()
                    .get(view.getLastVisiblePosition() - 1)
                    .getAdd_time();
            fragment.loadDynamics(true);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }

    final FindFragment fragment;

    FindScrollListener(FindFragment fragment) {
        this.fragment = fragment;
    }

}
