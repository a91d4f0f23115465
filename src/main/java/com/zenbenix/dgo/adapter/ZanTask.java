/*
 * Handles the server's success reply to a like or unlike on one FindFragmentAdapter entry: it
 * flips the entry's like flag, sets its like count from the returned list of likers, writes the
 * entry to DyncDatabase and redraws the list. The error and data-loading callbacks do nothing.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.database.DyncDatabase;
import com.zenbenix.dgo.entity.ZanData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.json.JSONException;

/**
 * 点赞响应操作
 */
class ZanTask extends RequestTask {
    final FindFragmentAdapter outer;
    private final int position;

    ZanTask(FindFragmentAdapter outer, Context context, View loadingView, int position) {
        super(context, loadingView);
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onSuccessCode() {
        // Read before parsing; for example, is_zan 1 with 4 likers returned becomes is_zan -1 and
        // z_num 4, while any other flag becomes 1.
        int is_zan = outer.items.get(position).getIs_zan();
        try {
            List<ZanData> zanList = result.getZanList(outer.context);
            // 赞与取消赞逻辑
            if (is_zan == 1) {
                outer.items.get(position).setIs_zan(-1);
            } else {
                outer.items.get(position).setIs_zan(1);
            }

            outer.items.get(position).setZ_num(zanList.size());
            DyncDatabase.updateDync(outer.items.get(position));

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // Runs even after a parse failure, when flag and count were left as they were.
        outer.notifyDataSetChanged();
    }

    @Override
    public void onRequestError() {
    }

    @Override
    public void loadData() {
    }
}
