/*
 * On every layout pass, measures how much of the window the fragment's root view does not cover.
 * While tab 1 is current and the host is a MainActivity, it forwards that height to the activity's
 * view pager.
 */
package com.zenbenix.dgo.fragment;

import android.view.ViewTreeObserver;

import com.zenbenix.dgo.act.MainActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.utils.Logger2;

final class ConversationKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ConversationDyncFragment fragment;

    ConversationKeyboardLayoutListener(ConversationDyncFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Height taken from the root view, e.g. by the soft keyboard
        int keyboardHeight = fragment.rootView.getRootView().getHeight() - fragment.rootView.getHeight();
        // For example, a window root 1920 px high and a fragment root 1200 px high give 720, which
        // is passed along with 1200. On other tabs or hosts only the log runs.
        if (fragment.context instanceof MainActivity && AppConfig.currentTab == 1) {
            ((MainActivity) fragment.context).viewPager.onKeyboardHeightChanged(keyboardHeight, fragment.rootView.getHeight());
        }
        Logger2.debug(fragment.TAG, keyboardHeight + "rootView :" + fragment.rootView.getRootView().getHeight() + ":"
                + "addOnGlobalLayoutListener" + fragment.rootView.getHeight());
    }
}
