/*
 * Acts only while tab 1 is current. A pending showChatroom flag is used once: the bonus panel is
 * hidden, the shared chat config is pointed at the chatroom, and the conversation is shown.
 */
package com.zenbenix.dgo.fragment;

import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.config.ChatConfig;

import io.rong.imlib.model.Conversation;

final class ConversationChatroomRunnable implements Runnable {
    final ConversationDyncFragment fragment;

    ConversationChatroomRunnable(ConversationDyncFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (AppConfig.currentTab == 1) {
            if (AppConfig.showChatroom) {
                fragment.updateVisibility(false);
                AppConfig.showChatroom = false;
                ChatConfig.conversationType = Conversation.ConversationType.CHATROOM;
                ChatConfig.targetId = ChatConfig.chatroomId;
                fragment.showConversation();
            }
            // The delayed bonus reload is scheduled on every run while tab 1 is current, even when
            // no chatroom was opened.
            fragment.handler.postDelayed(new ConversationChatroomDelayRunnable(this), 1000);
        }
    }
}
