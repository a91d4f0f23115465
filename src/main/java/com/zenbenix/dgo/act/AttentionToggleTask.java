/*
 * After a successful request, flips the detail's follow flag and redraws the follow button; the
 * load and error hooks do nothing.
 */
package com.zenbenix.dgo.act;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;

class AttentionToggleTask extends RequestTask {
  final DetailActivity activity;

  AttentionToggleTask(DetailActivity detailActivity, Context context) {
    super(context);
    activity = detailActivity;
  }

  @Override
  public void onSuccessCode() {
    // Only 1 counts as followed, so 1 becomes -1 and any other value, such as 0, becomes 1.
    activity.dyncDetail.setIs_attention(activity.dyncDetail.getIs_attention() == 1 ? -1 : 1);
    activity.updateAttentionButton();
  }

  @Override
  public void loadData() {}

  @Override
  public void onRequestError() {}
}
