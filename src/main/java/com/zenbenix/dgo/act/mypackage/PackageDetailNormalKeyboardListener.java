/*
 * Watches layout changes of the comment screen's root view. When the soft keyboard appears closed,
 * it resets the comment input to its default mode.
 */
package com.zenbenix.dgo.act.mypackage;

import android.view.View;
import android.view.ViewTreeObserver;

class PackageDetailNormalKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PackageDetailNormalActivity activity;

    private final View rootView;

    PackageDetailNormalKeyboardListener(PackageDetailNormalActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        // This is the height taken from the window that this view does not cover. It grows when
        // the keyboard is open.
        int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
        // A difference of 100 or less is treated as keyboard closed, which sets commentType to 1,
        // empties the text and restores the hint.
        if (heightDiff <= 100) {
            activity.commentType = 1;
            activity.commentInput.clearText();
            activity.commentInput.setEditHint("评论");
        }
    }

}
