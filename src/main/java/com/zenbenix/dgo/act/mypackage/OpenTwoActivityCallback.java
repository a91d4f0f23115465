/*
 * Request callback that, on success, starts MyPackageTwoActivity and finishes the send-status
 * screen, so Back does not return to it. The linRoot view is handed to the RequestTask
 * constructor, and the load and error hooks are empty.
 */
package com.zenbenix.dgo.act.mypackage;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;

class OpenTwoActivityCallback extends RequestTask {
  final MyPackageSendStatusActivity activity;

  OpenTwoActivityCallback(MyPackageSendStatusActivity activity, Context mContext,
                          View linRoot) {
    super(mContext, linRoot);
    this.activity = activity;
  }

  @Override
  public void onSuccessCode() {
    this.activity.mContext.startActivity(new Intent(this.activity.mContext, MyPackageTwoActivity.class));
    this.activity.finish();
  }

  @Override
  public void loadData() {
  }

  @Override
  public void onRequestError() {
  }
}
