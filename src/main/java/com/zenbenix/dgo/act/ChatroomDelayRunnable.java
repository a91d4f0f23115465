/*
 * Run one second after ChatroomRunnable, it reloads the first page of bonuses in the main
 * activity's fragment, then may show the bonus rain dialog for the chatroom trigger.
 */
package com.zenbenix.dgo.act;

import com.zenbenix.dgo.utils.TriggerType;
import com.zenbenix.dgo.view.BonusRainDialog;

class ChatroomDelayRunnable implements Runnable {
  final ChatroomRunnable outer;

  ChatroomDelayRunnable(ChatroomRunnable chatroomRunnable) {
    outer = chatroomRunnable;
  }

  @Override
  public void run() {
    outer.activity.dyncFragment.loadBonuses(1, false);
    BonusRainDialog.tryShow(TriggerType.CHATROOM, outer.activity);
  }
}
