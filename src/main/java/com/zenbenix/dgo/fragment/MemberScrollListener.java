/*
 * Automatic load-more for MemberFragment's list that runs apart from the pull-up gesture.
 */
package com.zenbenix.dgo.fragment;

import android.widget.AbsListView;

class MemberScrollListener implements AbsListView.OnScrollListener {
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when the list is idle, the adapter holds at least 20 rows, and the last
        // visible row is within two of the end; for example, 20 rows with row 18 visible
        // qualifies. hasLoaded then blocks repeats until MemberResponseHandler clears it.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && fragment.adapter.getCount() >= 20
                && view.getLastVisiblePosition() + 2 >= fragment.adapter.getCount() && !fragment.hasLoaded) {
            fragment.hasLoaded = true;
            // 加载数据
            fragment.page++;
            fragment.loadNears(fragment.page, true, fragment.type);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    final MemberFragment fragment;

    MemberScrollListener(MemberFragment fragment) {
        this.fragment = fragment;
    }

}
