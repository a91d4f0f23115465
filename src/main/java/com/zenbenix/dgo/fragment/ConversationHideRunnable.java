/*
 * Posted task that hides the conversation container and the message badge. It casts the fragment's
 * context to MainActivity, so that context must be one.
 */
package com.zenbenix.dgo.fragment;

import android.view.View;

import com.zenbenix.dgo.act.MainActivity;

final class ConversationHideRunnable implements Runnable {
    final ConversationDyncFragment fragment;

    ConversationHideRunnable(ConversationDyncFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.rongContainer.setVisibility(View.GONE);
        ((MainActivity) fragment.context).hideMsgBadge();
    }
}
