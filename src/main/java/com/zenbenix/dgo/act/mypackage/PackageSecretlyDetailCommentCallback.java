/*
 * Adds a newly posted comment to PackageSecretlyDetailActivity's detailData, redraws the list and
 * closes the input. JSON or Gson parse failures are only printed.
 */
package com.zenbenix.dgo.act.mypackage;

import android.content.Context;

import com.zenbenix.dgo.entity.CommentData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class PackageSecretlyDetailCommentCallback extends RequestTask {

    final PackageSecretlyDetailActivity activity;

    PackageSecretlyDetailCommentCallback(PackageSecretlyDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public void onSuccessCode() {
        try {
            CommentData comment = result.getCommentData(activity.mContext);
            activity.detailData.getComment().add(comment);
            activity.removeDuplicateComments(activity.detailData.getComment());
            // The count rises by one for each successful post, for example from 12 to 13.
            activity.detailData.setC_num(activity.detailData.getC_num() + 1);
            activity.refreshCommentList();
            // The keyboard and input panel are closed only after success. On a parse failure they
            // stay open with the typed text.
            activity.hideKeyboard();
            activity.hideInputPanel();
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
