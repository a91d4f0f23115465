/*
 * Fills the tag-selection list once the tag request succeeds. The parsed tags are kept on the
 * activity and wrapped in a new TagListAdapter, which is attached to the list view.
 */
package com.zenbenix.dgo.act.loginreg;

import android.content.Context;

import com.zenbenix.dgo.adapter.TagListAdapter;
import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class MyTagLoadCallback extends RequestTask {
    final MyTagRegisterActivity activity;

    MyTagLoadCallback(MyTagRegisterActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public void onSuccessCode() {
        try {
            // If parsing throws, tagList and the adapter keep their earlier values and the list
            // view is left as it was.
            activity.tagList = result.getTagList(activity.mContext);
            activity.tagAdapter = new TagListAdapter(activity.tagList, activity);
            activity.tagListView.setAdapter(activity.tagAdapter);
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
