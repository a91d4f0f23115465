/*
 * Fills the tag list on MyTagActivity. The parsed tags replace tagDataList, their count is logged,
 * and a new TagListAdapter over that list is bound to the list view. Parse errors are printed and
 * leave the previous adapter in place.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Context;

import com.zenbenix.dgo.adapter.TagListAdapter;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.Logger2;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class MyTagLoadTask extends RequestTask {


	final MyTagActivity activity;

	MyTagLoadTask(final MyTagActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onSuccessCode() {
		try {
			activity.tagDataList = result.getTagList(activity.mContext);
			Logger2.info("AAA",  activity.tagDataList.size()+"");
			// Both the field and the adapter are replaced on every success, so an old adapter is
			// never reused.
			activity.tagAdapter = new TagListAdapter(activity.tagDataList, activity.mContext);
			activity.tagList.setAdapter(activity.tagAdapter);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestError() {
	}
}
