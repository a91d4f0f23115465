/*
 * A click listener that opens CommentActivity from the photo activity's context, using a plain
 * intent with no extras and no result expected.
 */
package com.zenbenix.dgo.act;

import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.shop.CommentActivity;

class OpenCommentClickListener implements View.OnClickListener {
  final MyPhotoActivity activity;

  OpenCommentClickListener(MyPhotoActivity myPhotoActivity) {
    activity = myPhotoActivity;
  }

  @Override
  public void onClick(View v) {
    activity.startActivity(new Intent(activity.mContext, CommentActivity.class));
  }
}
