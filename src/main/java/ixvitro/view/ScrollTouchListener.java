/*
 * When the finger lifts, posts message 1 to the scroll view's handler 200 ms later, so
 * ScrollHandler checks the position once the scroll has settled. Nothing is sent when the view has
 * no content or no listener.
 */
package ixvitro.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {
    final MyScrollView scrollView;

    ScrollTouchListener(MyScrollView scroll) {
        super();
        this.scrollView = scroll;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if(scrollView.contentView != null && scrollView.scrollListener != null) {
                    scrollView.handler.sendMessageDelayed(scrollView.handler.obtainMessage(1), 200);
                }
                break;
            default:
                break;
        }

        // Returning false lets the touch still reach the scroll view, so it keeps scrolling.
        return false;
    }
}
