/*
 * A click listener that closes the photo activity it holds, whichever view was clicked.
 */
package com.zenbenix.dgo.act;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
  final MyPhotoActivity activity;

  FinishClickListener(MyPhotoActivity myPhotoActivity) {
    activity = myPhotoActivity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
