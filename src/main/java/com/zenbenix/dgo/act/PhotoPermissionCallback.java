/*
 * A callback that, when run, calls loadDync on the photo activity with the page index and flag
 * captured when it was built, so the same page load can be issued again.
 */
package com.zenbenix.dgo.act;

import com.zenbenix.dgo.httputils.RequestTask;

class PhotoPermissionCallback implements RequestTask.Callback {
  final MyPhotoActivity activity;
  private final int index;
  private final boolean refresh;

  PhotoPermissionCallback(MyPhotoActivity myPhotoActivity, int i, boolean refreshFlag) {
    activity = myPhotoActivity;
    index = i;
    refresh = refreshFlag;
  }

  @Override
  public void run() {
    activity.loadDync(index, refresh);
  }
}
