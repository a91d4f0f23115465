/*
 * Parses the package list from a successful response on the success screen, logs its size under
 * the activity's tag and passes the list to showShops. On a JSON or Gson parse error the exception
 * is printed and showShops is never called.
 */
package com.zenbenix.dgo.act.shop;

import android.content.Context;

import com.zenbenix.dgo.entity.PackageData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.Logger2;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.json.JSONException;

class ConsumeCommentSuccessTask extends RequestTask {
	final ConsumeCommentSuccessActivity activity;
	public ConsumeCommentSuccessTask(ConsumeCommentSuccessActivity activity, Context context){
		super(context);
		this.activity = activity;
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onSuccessCode() {
		try {
			List<PackageData> list = result.getPackageDataList(activity.mContext);
			// The message is the tag followed by the count, so five packages log the tag with 5
			// appended.
			Logger2.debug(activity.Tag, activity.Tag + list.size());
			activity.showShops(list);
		} catch(JSONException e){
			e.printStackTrace();
		} catch(JsonSyntaxException e){
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestError() {

	}
}
