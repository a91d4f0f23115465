/*
 * Forwards a tap to adapter.likeItem with the captured position and the zan area of adapter.holder
 * as read at tap time.
 */
package com.zenbenix.dgo.adapter;

import android.view.View;

class FeedZanClickListener implements View.OnClickListener {
    private final int position;
    final FindFeedAdapter adapter;

    FeedZanClickListener(FindFeedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.likeItem(position, adapter.holder.zanArea);
    }

}
