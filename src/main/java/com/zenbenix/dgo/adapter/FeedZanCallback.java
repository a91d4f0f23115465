/*
 * Handles the reply to a like request for the feed at the captured position. On success it toggles
 * the feed's is_zan, sets its z_num to the number of ZanData entries parsed from the result, and
 * redraws the list. The error and load hooks do nothing.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.entity.ZanData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.json.JSONException;

class FeedZanCallback extends RequestTask {
    private final int position;
    final FindFeedAdapter adapter;

    FeedZanCallback(FindFeedAdapter adapter, Context context, View view, int position) {
        super(context, view);
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onRequestError() {
    }

    @Override
    public void onSuccessCode() {
        int is_zan = adapter.feeds.get(position).getIs_zan();

        try {
            // The list is parsed before the toggle, so a parse exception leaves both fields
            // unchanged, although the list still redraws.
            List<ZanData> zanDatas = result.getZanList(adapter.context);
            // An is_zan of 1 becomes -1, and any other value, including 0, becomes 1.
            if (is_zan == 1) {
                adapter.feeds.get(position).setIs_zan(-1);
            } else {
                adapter.feeds.get(position).setIs_zan(1);
            }

            adapter.feeds.get(position).setZ_num(zanDatas.size());

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void loadData() {
    }
}
