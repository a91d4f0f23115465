/*
 * Adds one newly posted comment from the response to PackageDetailNormalActivity's dyncData and
 * redraws the list. JSON or Gson parse failures are only printed, and nothing is changed.
 */
package com.zenbenix.dgo.act.mypackage;

import android.content.Context;

import com.zenbenix.dgo.entity.CommentData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class PackageDetailNormalCommentCallback extends RequestTask {

    final PackageDetailNormalActivity activity;

    PackageDetailNormalCommentCallback(PackageDetailNormalActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public void onSuccessCode() {
        try {
            CommentData comment = result.getCommentData(activity.mContext);
            // The comment is appended before duplicates are removed, so a comment already in the
            // list is not shown twice.
            activity.dyncData.getComment().add(comment);
            activity.removeDuplicateComments(activity.dyncData.getComment());
            // The count is raised by exactly one for each successful post, for example from 5 to
            // 6.
            activity.dyncData.setC_num(activity.dyncData.getC_num() + 1);
            activity.refreshCommentList();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestError() {
    }

    @Override
    public void loadData() {
    }

}
