/*
 * Runs on message 1, which is sent after a touch ends, and tells the scroll view's listener where
 * scrolling came to rest. It reports bottom when the content height fits within scroll offset plus
 * view height, top when the offset is zero, and a plain scroll otherwise.
 */
package ixvitro.view;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler{
    final MyScrollView scrollView;

    ScrollHandler(MyScrollView scroll) {
        super();
        this.scrollView = scroll;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:// 滚动结束
                // Bottom is checked first, so content shorter than the view reports bottom, not
                // top.
                if (scrollView.contentView.getMeasuredHeight() <= scrollView.getScrollY() + scrollView.getHeight()) {
                    if (scrollView.scrollListener != null) scrollView.scrollListener.onScrollToBottom();
                    break;
                } else if (scrollView.getScrollY() == 0) {
                    if (scrollView.scrollListener != null) scrollView.scrollListener.onScrollToTop();
                } else {
                    if (scrollView.scrollListener != null) scrollView.scrollListener.onScroll();
                }
                break;
        }

    }
}
