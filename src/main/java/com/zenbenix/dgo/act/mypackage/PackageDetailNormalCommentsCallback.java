/*
 * Appends the next page of comments to PackageDetailNormalActivity's dyncData. It also clears the
 * isRequesting flag that PackageDetailNormalScrollListener sets before calling loadMoreComments.
 */
package com.zenbenix.dgo.act.mypackage;

import android.content.Context;

import com.zenbenix.dgo.entity.CommentData;
import com.zenbenix.dgo.httputils.RequestTask;

import java.util.List;

import org.json.JSONException;

class PackageDetailNormalCommentsCallback extends RequestTask {

    final PackageDetailNormalActivity activity;

    PackageDetailNormalCommentsCallback(PackageDetailNormalActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public void onSuccessCode() { 
        // The flag is cleared before parsing, so a JSONException still allows the next scroll to
        // the bottom to request again.
        activity.isRequesting = false;
        try {
            List<CommentData> list = result.getCommentDataList(activity.mContext);
            activity.dyncData.getComment().addAll(list);
            activity.refreshCommentList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestError() {
        // An error also clears the flag, so a failed page can be retried by scrolling to the
        // bottom again.
        activity.isRequesting = false;
    }

    @Override
    public void loadData() {
    }

}
