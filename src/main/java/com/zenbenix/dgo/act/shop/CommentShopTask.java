/*
 * Handles a shop page response by advancing the activity's page counter and appending the parsed
 * shops through appendShops. JSON or Gson parse errors are printed and nothing is appended.
 */
package com.zenbenix.dgo.act.shop;

import android.content.Context;

import com.zenbenix.dgo.entity.PackageData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.json.JSONException;

class CommentShopTask extends RequestTask {
	final CommentShopActivity activity;
	public CommentShopTask(CommentShopActivity activity, Context context){
		super(context);
		this.activity = activity;
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onSuccessCode() {
		try {
			// The increment happens before parsing, so the counter has already advanced even when
			// parsing then throws.
			activity.page++;
			List<PackageData> list = result.getPackageDataList(activity.mContext);
			activity.appendShops(list);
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
