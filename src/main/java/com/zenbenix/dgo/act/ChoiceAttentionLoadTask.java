/*
 * Handles one page of the followed list for ChioceAttentionActivity: it always appends to
 * attentionList, removes duplicates, then shows either the list or the no-show layout and redraws
 * the adapter. Parse exceptions are printed and leave the list unchanged, and request errors do
 * nothing.
 */
package com.zenbenix.dgo.act;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.entity.AttentionData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.json.JSONException;

class ChoiceAttentionLoadTask extends RequestTask {
    final ChioceAttentionActivity activity;

    ChoiceAttentionLoadTask(ChioceAttentionActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccessCode() {
        try {
            // The page counter moves forward before parsing, so a page that then fails to parse is
            // still counted and the next scroll asks for the page after it.
            this.activity.setPage(this.activity.getPage() + 1);
            List<AttentionData> list = result.getAttentionList(this.activity.mContext);
            this.activity.attentionList.addAll(list);
            // Duplicates are removed after the merge, and the field takes the returned list.
            this.activity.attentionList = this.activity.removeDuplicates(this.activity.attentionList);
            // The no-show layout appears only when the list is empty.
            if (this.activity.attentionList.size() > 0) {
                this.activity.noShowLayout.setVisibility(View.GONE);
                this.activity.listView.setVisibility(View.VISIBLE);
            } else {
                this.activity.noShowLayout.setVisibility(View.VISIBLE);
                this.activity.listView.setVisibility(View.GONE);
            }
            this.activity.adapter.notifyDataSetChanged();
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onRequestError() {
    }
}
