/*
 * Handles the reply to a comment-page request for the detail screen. On success it parses the
 * comments, appends them to the detail's comment list and redraws that list. On either outcome it
 * clears the activity's loading flag, so the scroll listener can start another request.
 */
package com.zenbenix.dgo.act;

import android.content.Context;

import com.zenbenix.dgo.entity.CommentData;
import com.zenbenix.dgo.httputils.RequestTask;

import java.util.List;

import org.json.JSONException;

class CommentTask extends RequestTask
{

    final DetailActivity activity;

    CommentTask(DetailActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public void loadData()
    {
    }

    @Override
    public void onRequestError()
    {
        activity.loading = false;
    }

    @Override
    public void onSuccessCode()
    {
        // Cleared before parsing, so a parse failure still lets the next load-more request start.
        activity.loading = false;
        try
        {
            List<CommentData> list = result.getCommentDataList(activity.mContext);
            activity.dyncDetail.getComment().addAll(list);
            activity.showComments();
            return;
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }
}
