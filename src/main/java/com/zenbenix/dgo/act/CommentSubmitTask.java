/*
 * On a successful comment post, parses the new comment from the response and appends it to the
 * detail's list. It then runs removeDuplicates over that list, raises the comment count, stores
 * the stats locally and redraws the comments.
 */
package com.zenbenix.dgo.act;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.database.DyncDatabase;
import com.zenbenix.dgo.entity.CommentData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class CommentSubmitTask extends RequestTask {
  final DetailActivity activity;

  CommentSubmitTask(DetailActivity detailActivity, Context context, RequestTask.Callback callback, View view) {
    super(context, callback, view);
    activity = detailActivity;
  }

  @Override
  public void loadData() {}

  @Override
  public void onRequestError() {}

  @Override
  public void onSuccessCode() {
    try {
      CommentData comment = result.getCommentData(activity.mContext);
      activity.dyncDetail.getComment().add(comment);
      activity.removeDuplicates(activity.dyncDetail.getComment());
      activity.dyncDetail.setC_num(activity.dyncDetail.getC_num() + 1);
      // Stats are written under dyncId after the count changes, so the stored record holds the new
      // count.
      DyncDatabase.updateDyncStats(activity.dyncDetail, activity.dyncId);
      activity.showComments();
    } catch (JSONException e) {
      // A parse failure is thrown before anything is added, so the list, count and view stay as
      // they were; it is only logged.
      e.printStackTrace();
    } catch (JsonSyntaxException e1) {
      e1.printStackTrace();
    }
  }
}
