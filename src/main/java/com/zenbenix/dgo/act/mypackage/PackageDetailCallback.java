/*
 * Request callback that loads a package's detail into PackageDetailActivity. On success it
 * replaces detailData, shows the scroll view, drops repeated comments, then redraws avatar, bonus,
 * detail, attention button, comments and users in that order. A JSON or Gson parse failure shows a
 * 获取数据失败 toast and falls through to onRequestError, which only makes the scroll view visible.
 */
package com.zenbenix.dgo.act.mypackage;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.ToastUtils;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class PackageDetailCallback extends RequestTask {
  final PackageDetailActivity activity;

  PackageDetailCallback(PackageDetailActivity activity, Context mContext) {
    super(mContext);
    this.activity = activity;
  }

  @Override
  public void onRequestError() {
    // Also used after a parse failure, so the content area appears whatever the outcome.
    activity.scrollView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onSuccessCode() {
    try {
      // If parsing throws, it is handled as a request error and the old detailData is kept.
      activity.detailData = result.getDetailDycnData(activity.mContext);
      activity.scrollView.setVisibility(View.VISIBLE);
      // Deduplicating before showComments keeps repeated comment ids from being rendered twice.
      activity.removeDuplicateComments(activity.detailData.getComment());
      activity.loadAvatar();
      activity.showBonus();
      activity.showDetail();
      activity.updateAttentionButton();
      activity.showComments();
      activity.showUsers();
      activity.scrollView.scrollTo(10, 10);
    } catch (JSONException e) {
      e.printStackTrace();
      ToastUtils.showToast("获取数据失败", activity.mContext);
      onRequestError();
    } catch (JsonSyntaxException e2) {
      e2.printStackTrace();
      ToastUtils.showToast("获取数据失败", activity.mContext);
      onRequestError();
    }
  }

  @Override
  public void loadData() {
  }
}
