package com.zenbenix.dgo.act;

import android.view.View;
import android.view.Gravity;

class MerchantTextRunnable implements Runnable {
  final MerchantActivity activity;

  MerchantTextRunnable(MerchantActivity merchantActivity) {
    activity = merchantActivity;
  }

  @Override
  public void run() {
    int length = activity.userDetail.getEx_04().length();
    if (length >= 17) {
      // Long text: the last three characters go on a second line
      activity.mytagText.setGravity(Gravity.LEFT);
      activity.mytagText.setVisibility(View.VISIBLE);
      // For a 20-character text, head holds 17 characters and tail the last 3.
      String head = activity.userDetail.getEx_04().substring(0, length - 3);
      String tail = activity.userDetail.getEx_04().substring(length - 3, length);
      activity.mytagText.setText("" + head + "\n" + tail);
      return;
    }
    // Texts of up to 16 characters (also none) stay right-aligned on one line.
    activity.mytagText.setGravity(Gravity.RIGHT);
    activity.mytagText.setVisibility(View.VISIBLE);
    activity.mytagText.setText("" + activity.userDetail.getEx_04());
  }
}
