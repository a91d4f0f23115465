/*
 * A callback that, when run, calls sendComment on the activity with the detail id captured when it
 * was built.
 */
package com.zenbenix.dgo.act;

import com.zenbenix.dgo.httputils.RequestTask;

class DetailRefreshListener implements RequestTask.Callback {
  final DetailActivity activity;
  private final String detailId;

  DetailRefreshListener(DetailActivity detailActivity, String id) {
    activity = detailActivity;
    detailId = id;
  }

  @Override
  public void run() {
    activity.sendComment(detailId);
  }
}
