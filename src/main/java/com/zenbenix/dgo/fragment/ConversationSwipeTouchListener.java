/*
 * Turns a down and up touch pair on the bonus list into a gesture. A move of more than 100 px left
 * slides the row out left, more than 50 px right slides it out right, and otherwise more than 50
 * px up hides the conversation panel.
 */
package com.zenbenix.dgo.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zenbenix.dgo.act.MainActivity;
import com.zenbenix.dgo.utils.Logger2;

final class ConversationSwipeTouchListener implements View.OnTouchListener {
    final ConversationDyncFragment fragment;

    /**
     * These hold the coordinates of the last down and up events, kept between calls. Up uses
     * whatever down was recorded last.
     */
    float downX;
    float downY;
    float upX;
    float upY;

    ConversationSwipeTouchListener(ConversationDyncFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
            downX = motionEvent.getX();
            downY = motionEvent.getY();
        }
        if(motionEvent.getAction() == MotionEvent.ACTION_UP){
            upX = motionEvent.getX();
            upY = motionEvent.getY();
            // The row under the down point is the one acted on. Its child index is offset by the first visible position.
            int downPosition = ((ListView)view).pointToPosition((int) downX, (int) downY);
            ((ListView)view).pointToPosition((int) upX, (int) upY);
            View rowView = ((ListView)view).getChildAt(downPosition - ((ListView)view).getFirstVisiblePosition());
            // Horizontal swipes slide the item out, an upward swipe hides the conversation panel
            if(rowView!=null){
                // Horizontal checks come first, so a move of 120 px left and 80 px up counts as a
                // left swipe. The list is made non-clickable before the slide starts.
                if (downX - upX > 100) {
                    Logger2.info("AAA","---------position1------"+downPosition);
                    fragment.listView.setClickable(false);
                    fragment.slideInLeft(rowView, 0);
                } else if (downX - upX < -50) {
                    Logger2.info("AAA","---------position1------"+downPosition);
                    fragment.listView.setClickable(false);
                    fragment.slideInRight(rowView, 0);

                } else if(downY - upY >50){

                    fragment.rongContainer.setVisibility(View.GONE);
                    ((MainActivity) fragment.context).hideMsgBadge();
                }
            }
        }
        // Returning false leaves the event to the list, so its own scrolling and clicks still run.
        return false;
    }
}
