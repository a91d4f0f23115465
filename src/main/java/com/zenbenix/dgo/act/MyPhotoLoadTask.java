/*
 * Handles one page of the user's photo dynamics. A fresh load replaces the user info and empties
 * the list, while a load-more only clears the refreshing flag. In both cases the new items are
 * appended, deduplicated and the adapter is notified. Loading shows the refreshing icon. Errors
 * restore the header views and close the screen for two server codes.
 */
package com.zenbenix.dgo.act;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.entity.FindFragmentData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.view.WaitDialog;
import com.zenbenix.pulllistview.PullToRefreshLayout;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class MyPhotoLoadTask extends RequestTask {
  final MyPhotoActivity activity;

  MyPhotoLoadTask(MyPhotoActivity myPhotoActivity, Context context, RequestTask.Callback callback, PullToRefreshLayout pullToRefreshLayout) {
    super(context, callback, pullToRefreshLayout);
    activity = myPhotoActivity;
  }

  @Override
  public void onSuccessCode() {
    WaitDialog.dismiss();
    activity.showHeaderViews();
    try {
      FindFragmentData findData = result.getFindFragmentData(activity.mContext);
      // Checked against the list before it is cleared below. An empty page after items already
      // shown marks the end, while a fresh load with nothing at all sets no mark.
      if (findData.getDync().size() == 0 && activity.dyncData.getDync().size() > 0) {
        activity.refreshLayout.showNoMore();
      }
      if (activity.loadMore) {
        // Clearing this lets MyPhotoScrollListener start the next load-more.
        activity.isRefreshing = false;
      } else {
        activity.dyncData.setUser_info(findData.getDyncUser());
        // The old items are removed before the append, so a refresh does not keep the previous
        // pages.
        activity.dyncData.getDync().clear();
        activity.bindUserInfo();
        if (findData.getDync().size() > 0) {
          activity.refreshLayout.resetNoMore();
        }
      }
      activity.dyncData.getDync().addAll(findData.getDync());
      activity.removeDuplicates(activity.dyncData.getDync());
      activity.dyncAdapter.notifyDataSetChanged();
    } catch (JSONException e) {
      // A parse error leaves the list and adapter untouched, and the wait dialog was already
      // dismissed above.
      e.printStackTrace();
    } catch (JsonSyntaxException e1) {
      e1.printStackTrace();
    }
  }

  @Override
  public void loadData() {
    activity.refreshingIcon.setVisibility(View.VISIBLE);
  }

  @Override
  public void onRequestError() {
    activity.showHeaderViews();
    if (result.code != null) {
      // Only these two codes close the screen; other codes only restore the headers.
      if (result.code.equals("100427") || result.code.equals("100197")) {
        activity.finish();
      }
    }
  }
}
