/*
 * Click handler that hides the conversation container and the main activity's message badge. The
 * cast requires the fragment's context to be a MainActivity.
 */
package com.zenbenix.dgo.fragment;

import android.view.View;

import com.zenbenix.dgo.act.MainActivity;

final class ConversationHideClickListener implements View.OnClickListener {
    final ConversationDyncFragment fragment;

    ConversationHideClickListener(ConversationDyncFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.rongContainer.setVisibility(View.GONE);
        ((MainActivity) fragment.context).hideMsgBadge();
    }
}
