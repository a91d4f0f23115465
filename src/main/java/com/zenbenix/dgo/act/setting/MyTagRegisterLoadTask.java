/*
 * Loads tags for the registration tag screen. The parsed tags go to tagDataList and a new
 * TagListAdapter bound to tagList, built with the activity itself as its context rather than
 * mContext. Parse errors are printed and change nothing.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Context;

import com.zenbenix.dgo.adapter.TagListAdapter;
import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class MyTagRegisterLoadTask extends RequestTask {

	final MyTagRegisterActivity activity;

	MyTagRegisterLoadTask(MyTagRegisterActivity activity, Context context) {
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
			activity.tagAdapter = new TagListAdapter(activity.tagDataList, activity);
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
