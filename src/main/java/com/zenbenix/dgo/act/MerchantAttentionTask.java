/*
 * After a successful follow request, flips the merchant's follow flag and redraws the follow
 * button; the load and error hooks do nothing.
 */
package com.zenbenix.dgo.act;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;

class MerchantAttentionTask extends RequestTask {
  final MerchantActivity activity;

  MerchantAttentionTask(MerchantActivity merchantActivity, Context context) {
    super(context);
    activity = merchantActivity;
  }

  @Override
  public void onSuccessCode() {
    // Only 1 becomes -1; any other value, such as 0 or -1, becomes 1.
    if (activity.userDetail.getIs_attention() != 1) {
      activity.userDetail.setIs_attention(1);
    } else {
      activity.userDetail.setIs_attention(-1);
    }
    activity.updateAttentionButton();
  }

  @Override
  public void loadData() {}

  @Override
  public void onRequestError() {}
}
