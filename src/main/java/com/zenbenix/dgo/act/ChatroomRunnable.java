/*
 * Acts only while tab 1 is current. If the chatroom refresh flag is set, it clears the flag,
 * points the chat target at the chatroom and shows the conversation. It then schedules
 * ChatroomDelayRunnable one second later.
 */
package com.zenbenix.dgo.act;

import io.rong.imlib.model.Conversation;

import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.config.ChatConfig;

class ChatroomRunnable implements Runnable {
  final MainActivity activity;

  ChatroomRunnable(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void run() {
    if (AppConfig.currentTab != 1) {
      return;
    }
    // The flag is reset before the conversation is shown, so each raised flag rebuilds it once
    // rather than on every run.
    if (AppConfig.chatroomRefresh) {
      activity.dyncFragment.updateVisibility(false);
      AppConfig.chatroomRefresh = false;
      ChatConfig.conversationType = Conversation.ConversationType.CHATROOM;
      ChatConfig.targetId = ChatConfig.chatroomId;
      activity.dyncFragment.showConversation();
    }
    // Posted whenever tab 1 is current, whether or not a refresh happened.
    activity.handler.postDelayed(new ChatroomDelayRunnable(this), 1000);
  }
}
