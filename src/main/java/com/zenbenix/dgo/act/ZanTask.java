/*
 * Handles the reply to a like request on the detail screen. The like button is made clickable
 * again on either outcome. On success the detail's like list is replaced, its like state flipped,
 * its count set from the list size and its stats saved locally. The like display is redrawn even
 * when parsing fails.
 */
package com.zenbenix.dgo.act;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.database.DyncDatabase;
import com.zenbenix.dgo.entity.ZanData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.json.JSONException;

class ZanTask extends RequestTask
{

    final DetailActivity activity;

    ZanTask(DetailActivity activity, Context context, View view)
    {
        super(context, view);
        this.activity = activity;
    }

    @Override
    public void loadData()
    {
    }

    @Override
    public void onRequestError()
    {
        activity.upButton.setClickable(true);
    }

    @Override
    public void onSuccessCode()
    {
        activity.upButton.setClickable(true);
        // Read before parsing, so the toggle below works from the state before the request: 1
        // becomes -1, and any other value becomes 1.
        int i = activity.dyncDetail.getIs_zan();
        List<ZanData> list;
        try
        {
            list = result.getZanList(activity.mContext);
            activity.dyncDetail.setZan(list);
            // Toggle the like state
            if (i == 1)
            {
                activity.dyncDetail.setIs_zan(-1);
            } else
            {
                activity.dyncDetail.setIs_zan(1);
            }
            // The count is taken from the returned list, not incremented; for example, three
            // likers give a z_num of 3.
            activity.dyncDetail.setZ_num(list.size());
            DyncDatabase.updateDyncStats(activity.dyncDetail, activity.dyncId);
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        catch (JsonSyntaxException jsonsyntaxexception)
        {
            jsonsyntaxexception.printStackTrace();
        }
        // Placed outside the try, so a parse error still redraws from the unchanged detail.
        activity.updateZanState();
        activity.showZanList();
    }
}
