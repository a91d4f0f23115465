/*
 * Loads this user's blocked list into HimNoseeDynamic and switches between an empty notice and a
 * grid of entries. The parsed list is stored in shieldItems, which HimShieldClickListener later
 * reads and shrinks by position. A parse failure from either JSON library is printed and leaves
 * the screen unchanged.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class HimDynamicLoadTask extends RequestTask {

	final HimNoseeDynamic activity;

	HimDynamicLoadTask(final HimNoseeDynamic activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onSuccessCode() {
		try {
			activity.shieldItems = result.getShieldList(activity.mContext);
			// With no entries, the right view stops taking clicks and only the empty notice shows.
			// Otherwise the notice is hidden and a fresh adapter is bound.
			if (activity.shieldItems.size() == 0) {
				activity.rightView.setClickable(false);
				activity.noShowView.setVisibility(View.VISIBLE);
				activity.descView.setVisibility(View.GONE);
				activity.contentView.setVisibility(View.GONE);
			} else {
				activity.gridView.setVisibility(View.VISIBLE);
				activity.noShowView.setVisibility(View.GONE);
				activity.descView.setVisibility(View.VISIBLE);
				activity.contentView.setVisibility(View.VISIBLE);
				activity.gridView.setVisibility(View.VISIBLE);
				// NoseeAdapter is an inner class, so it has to be created through the activity
				// instance.
				activity.adapter = activity.new NoseeAdapter();
				activity.gridView.setAdapter(activity.adapter);
			}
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
