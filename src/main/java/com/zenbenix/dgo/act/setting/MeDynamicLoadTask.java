/*
 * Loads the current user's blocked list into MeNoseeDynamic and picks between an empty notice and
 * a grid of entries. The list lands in shieldList, which MeShieldClickListener later removes from
 * by position. Parse failures from either JSON library are printed and leave the screen as it was.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class MeDynamicLoadTask extends RequestTask{

	final MeNoseeDynamic activity;
	
	MeDynamicLoadTask(MeNoseeDynamic activity,Context context) {
		super(context);
		this.activity = activity;
	}
	@Override
	public void loadData() {
	}
	@Override
	public void onSuccessCode() {
		try {
			activity.shieldList = result.getShieldList(activity.mContext);
			//管理页面，如果屏蔽列表个数为0，显示已屏蔽无内容页面，隐藏说明和屏蔽List
			
			
			if (activity.shieldList.size() == 0) {
				// An empty list also disables the done button, since there is nothing left to
				// manage.
				activity.rightDoneView.setClickable(false);
				activity.noShowView.setVisibility(View.VISIBLE);
				activity.descView.setVisibility(View.GONE);
				activity.contentLayout.setVisibility(View.GONE);
			}else {
				activity.gridView.setVisibility(View.VISIBLE);
				activity.noShowView.setVisibility(View.GONE);
				activity.descView.setVisibility(View.VISIBLE);
				activity.contentLayout.setVisibility(View.VISIBLE);
				activity.gridView.setVisibility(View.VISIBLE);
				activity.adapter = activity.new  NoseeAdapter();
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
