/*
 * Runs one second after the chatroom runnable. It reloads bonuses from page 1, replacing the list,
 * and may show the bonus rain dialog for the chatroom trigger.
 */
package com.zenbenix.dgo.fragment;

import com.zenbenix.dgo.utils.TriggerType;
import com.zenbenix.dgo.view.BonusRainDialog;

final class ConversationChatroomDelayRunnable implements Runnable {

    final ConversationChatroomRunnable parent;

    ConversationChatroomDelayRunnable(ConversationChatroomRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.loadBonuses(1, false);
        BonusRainDialog.tryShow(TriggerType.CHATROOM, parent.fragment.getActivity());
    }
}
