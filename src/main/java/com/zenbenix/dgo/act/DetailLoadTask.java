/*
 * Replaces the activity's detail with the one parsed from the response and saves its stats under
 * dyncId. It then redraws every section of the page in turn, from the user icon to the zan state.
 */
package com.zenbenix.dgo.act;

import android.content.Context;

import com.zenbenix.dgo.database.DyncDatabase;
import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class DetailLoadTask extends RequestTask {
  final DetailActivity activity;

  DetailLoadTask(DetailActivity detailActivity, Context context, RequestTask.Callback callback) {
    super(context, callback);
    activity = detailActivity;
  }

  @Override
  public void loadData() {}

  @Override
  public void onRequestError() {}

  @Override
  public void onSuccessCode() {
    try {
      // The field is overwritten before the null check, so a null parse leaves the activity
      // without a detail and nothing is redrawn.
      activity.dyncDetail = result.getDetailDycnData(activity.mContext);
      if (activity.dyncDetail == null) {
        return;
      }
      DyncDatabase.updateDyncStats(activity.dyncDetail, activity.dyncId);
      // Duplicates are removed before showComments runs, so the list is filtered before it is
      // drawn.
      activity.removeDuplicates(activity.dyncDetail.getComment());
      activity.showUserIcon();
      activity.showRedPackage();
      activity.showDetail();
      activity.showPhotos();
      activity.updateAttentionButton();
      activity.showComments();
      activity.showZanList();
      activity.updateZanState();
    } catch (JSONException e) {
      // On a parse error the assignment above never happens; the old detail and page stay as they
      // were, and the error is only logged.
      e.printStackTrace();
    } catch (JsonSyntaxException e1) {
      e1.printStackTrace();
    }
  }
}
