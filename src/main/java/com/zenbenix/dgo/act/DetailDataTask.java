/*
 * Loads one post's detail for DetailActivity. On success it stores the parsed detail on the
 * activity, writes its stats to the local database under the activity's dyncId, removes duplicate
 * comments and then refreshes each section of the screen in turn. A failure reply with code 100140
 * sets a global flag in AppConfig. Other failures and parse errors leave the screen unchanged.
 */
package com.zenbenix.dgo.act;

import android.content.Context;

import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.database.DyncDatabase;
import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class DetailDataTask extends RequestTask
{

    final DetailActivity activity;

    DetailDataTask(DetailActivity activity, Context context)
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
        if (result.code.equals("100140"))
        {
            AppConfig.detailUnavailable = true;
        }
    }

    @Override
    public void onSuccessCode()
    {
        try
        {
            activity.dyncDetail = result.getDetailDycnData(activity.mContext);
            // A null parse result ends here, so none of the show or update calls below run.
            if (activity.dyncDetail == null)
            {
                return;
            }
            if (activity.dyncDetail != null)
            {
                DyncDatabase.updateDyncStats(activity.dyncDetail, activity.dyncId);
            }
            // Runs before showComments, so the comment list is cleaned up before it is drawn.
            activity.removeDuplicates(activity.dyncDetail.getComment());
            // These calls run only after dyncDetail has been set and saved, so each one sees the
            // fresh detail.
            activity.showUserIcon();
            activity.showRedPackage();
            activity.showDetail();
            activity.showPhotos();
            activity.updateAttentionButton();
            activity.showComments();
            activity.showZanList();
            activity.updateZanState();
            return;
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            return;
        }
        catch (JsonSyntaxException jsonsyntaxexception)
        {
            jsonsyntaxexception.printStackTrace();
        }
    }
}
