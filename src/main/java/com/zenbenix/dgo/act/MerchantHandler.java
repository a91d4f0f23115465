/*
 * A message handler for the merchant screen. Code 3 hides the follow button while keeping its
 * space in the layout, and other codes are ignored.
 */
package com.zenbenix.dgo.act;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MerchantHandler extends Handler {
  final MerchantActivity activity;

  MerchantHandler(MerchantActivity merchantActivity) {
    activity = merchantActivity;
  }

  @Override
  public void handleMessage(Message message) {
    if (message.what == 3) {
      activity.attentionButton.setVisibility(View.INVISIBLE);
    }
  }
}
