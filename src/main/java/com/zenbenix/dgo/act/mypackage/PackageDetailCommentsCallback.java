/*
 * Appends a fetched page of comments to the comment list in PackageDetailActivity's detail data
 * and redraws the comments. If parsing throws a JSONException, the stack trace is printed and the
 * list is left unchanged.
 */
package com.zenbenix.dgo.act.mypackage;

import android.content.Context;

import com.zenbenix.dgo.entity.CommentData;
import com.zenbenix.dgo.httputils.RequestTask;

import java.util.List;

import org.json.JSONException;

class PackageDetailCommentsCallback extends RequestTask {

    final PackageDetailActivity activity;

    PackageDetailCommentsCallback(PackageDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccessCode() {
        try {
            List<CommentData> list = result.getCommentDataList(activity.mContext);
            // The page is added to the existing list rather than replacing it, so earlier pages
            // are kept. No duplicate removal happens here.
            activity.detailData.getComment().addAll(list);
            activity.showComments();
        } catch (JSONException e) {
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
