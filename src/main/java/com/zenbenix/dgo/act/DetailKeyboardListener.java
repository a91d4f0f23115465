/*
 * On each layout pass, compares the root view's height with the watched view's. If the root view
 * is at most 100 px taller (1920 against 1900), it resets DetailActivity's comment input.
 */
package com.zenbenix.dgo.act;

import android.view.View;
import android.view.ViewTreeObserver;

class DetailKeyboardListener
    implements ViewTreeObserver.OnGlobalLayoutListener
{

    final DetailActivity activity;
    private final View view;

    DetailKeyboardListener(DetailActivity activity, View view)
    {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout()
    {
        // Keyboard hidden: return the input to a plain comment
        if (view.getRootView().getHeight() - view.getHeight() <= 100)
        {
            // The reset repeats on every layout pass while the gap stays small, so any typed text
            // is cleared.
            activity.commentType = 1;
            activity.commentInput.clearText();
            activity.commentInput.setEditHint("\u8BC4\u8BBA");
        }
    }
}
