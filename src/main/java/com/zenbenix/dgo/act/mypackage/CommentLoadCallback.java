/*
 * Request callback that, on success, parses a page of comments from the response, appends them to
 * the activity's detailData comments and rebuilds the comment list. A JSON parse failure is only
 * logged. The load and error hooks do nothing.
 */
package com.zenbenix.dgo.act.mypackage;

import android.content.Context;

import com.zenbenix.dgo.entity.CommentData;
import com.zenbenix.dgo.httputils.RequestTask;

import java.util.List;

import org.json.JSONException;

class CommentLoadCallback extends RequestTask {
  final PackageSecretlyDetailActivity activity;

  CommentLoadCallback(PackageSecretlyDetailActivity activity, Context mContext) {
    super(mContext);
    this.activity = activity;
  }

  @Override
  public void onSuccessCode() {
    try {
      List<CommentData> comments = result.getCommentDataList(this.activity.mContext);
      this.activity.detailData.getComment().addAll(comments);
      this.activity.refreshCommentList();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void loadData() {
  }

  @Override
  public void onRequestError() {
  }
}
