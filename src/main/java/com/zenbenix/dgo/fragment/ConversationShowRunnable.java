/*
 * Posted task that shows the conversation container and the message badge. The fragment's context
 * must be a MainActivity for the cast.
 */
package com.zenbenix.dgo.fragment;

import android.view.View;

import com.zenbenix.dgo.act.MainActivity;

final class ConversationShowRunnable implements Runnable {
    final ConversationDyncFragment fragment;

    ConversationShowRunnable(ConversationDyncFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.rongContainer.setVisibility(View.VISIBLE);
        ((MainActivity) fragment.context).showMsgBadge();
    }
}
