/*
 * Acts only while tab 3 is current and both RongIM instances exist. It hides the unread badge on
 * that tab when the conversation list is empty or null, and resets the stored unread count only
 * when the list is empty.
 */
package com.zenbenix.dgo.act;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.entity.SaveEntryData;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

class RongNutResetRunnable implements Runnable {
  final MainActivity activity;

  RongNutResetRunnable(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void run() {
    // Both instances are checked first, because the conversation list is reached through them.
    if (AppConfig.currentTab != 3 || RongIM.getInstance() == null || RongIMClient.getInstance() == null) {
      return;
    }
    // Hides the unread badge of the fourth tab when there are no conversations
    if (RongIM.getInstance().getRongIMClient().getConversationList() != null) {
      // The badge is child 1 of the RelativeLayout that is child 0 of tab 3, so a change to that
      // tab's layout breaks these casts. A non-empty list leaves the badge as it is.
      if (RongIM.getInstance().getRongIMClient().getConversationList().size() == 0) {
        // Only this branch zeroes the count; the null-list path below hides the badge but keeps
        // the count.
        SaveEntryData.rongIM_nut_read_count = 0;
        ((RelativeLayout) ((LinearLayout) activity.tabGroup.getChildAt(3)).getChildAt(0)).getChildAt(1).setVisibility(
            View.GONE);
        return;
      }
      return;
    }
    ((RelativeLayout) ((LinearLayout) activity.tabGroup.getChildAt(3)).getChildAt(0)).getChildAt(1).setVisibility(
        View.GONE);
  }
}
