/*
 * Tracks finger-driven scrolling of the conversation list and logs its direction by comparing
 * first visible positions.
 */
package com.zenbenix.dgo.fragment;

import android.widget.AbsListView;

import com.zenbenix.dgo.utils.Logger2;

final class ConversationScrollListener implements AbsListView.OnScrollListener {
    final ConversationDyncFragment fragment;

    ConversationScrollListener(ConversationDyncFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // scrolled is true only in the touch-scroll state. Flinging or idling clears it, so
        // movement during a fling is not tracked.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            fragment.scrolled = true;
        } else {
            fragment.scrolled = false;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // scrollState holds the last first visible index, not a scroll state. Going from 3 to 5
        // logs one message and stores 5; going back to 2 logs the other message.
        if (fragment.scrolled) {
            if (firstVisibleItem > fragment.scrollState) {
                Logger2.info("AAA", "上滑");
            }
            if (firstVisibleItem < fragment.scrollState) {
                Logger2.info("AAA", "下滑");
            }
            if (firstVisibleItem != fragment.scrollState) {
                fragment.scrollState = firstVisibleItem;
            }
        }
    }
}
