/*
 * Handles the result of a new post. In both outcomes it deletes the local record stored under the
 * location id and shows the TIP toast. On success it schedules a reload of the find fragment one
 * second later. On error it rebuilds the list at once from what remains in the local store.
 */
package com.zenbenix.dgo.act;

import android.content.Context;

import com.zenbenix.dgo.config.MessageStrings;
import com.zenbenix.dgo.database.DyncDatabase;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.FileUtil;

class SendPostCallback extends RequestTask {
  final SendPostRunnable outer;
  private final String locationId;

  SendPostCallback(SendPostRunnable sendPostRunnable, Context context, String id) {
    super(context);
    outer = sendPostRunnable;
    locationId = id;
  }

  @Override
  public void onSuccessCode() {
    DyncDatabase.deleteDync(locationId);
    FileUtil.showToast(MessageStrings.TIP);
    outer.activity.handler.postDelayed(new PostSentRefreshRunnable(this), 1000);
  }

  @Override
  public void loadData() {}

  @Override
  public void onRequestError() {
    FileUtil.showToast(MessageStrings.TIP);
    DyncDatabase.deleteDync(locationId);
    // The list is cleared and refilled in place, so the adapter keeps the same list object and
    // only needs notifying.
    outer.activity.findFragment.data.getDync().clear();
    outer.activity.findFragment.data.getDync().addAll(DyncDatabase.queryAllDync(""));
    outer.activity.findFragment.adapter.notifyDataSetChanged();
  }
}
