/*
 * Request callback for a like on one feed item: on success it switches the item's is_zan flag,
 * sets its like count from the returned list, then asks the adapter to rebind.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.entity.ZanData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.json.JSONException;

class ZanCallback extends RequestTask {
	private final int position;
	final PhotoListAdapter adapter;

	ZanCallback(PhotoListAdapter adapter, Context context, View progressbar, final int position) {
		super(context, progressbar);
		this.adapter= adapter;
		this.position= position;
	}

	@Override
	public void onSuccessCode() {
		int zan = adapter.items.get(position).getIs_zan();
		try {//取该条动态最新的赞列表
			// The list is parsed before the flag changes, so a JSON or Gson parse failure leaves
			// both flag and count as they were; notifyDataSetChanged still runs.
			List<ZanData> zans = result.getZanList(adapter.context);
			// 1 becomes -1, and any other value, such as -1 or 0, becomes 1.
			if(zan == 1)
				adapter.items.get(position).setIs_zan(-1);
			else
				adapter.items.get(position).setIs_zan(1);
			adapter.items.get(position).setZ_num(zans.size());
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onRequestError() {
	}
}
