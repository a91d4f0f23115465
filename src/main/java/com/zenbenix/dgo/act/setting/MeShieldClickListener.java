/*
 * Cancels one block from the current user's list when its item is clicked, then drops it locally
 * and refreshes the grid.
 */
package com.zenbenix.dgo.act.setting;

import android.view.View;

class MeShieldClickListener implements View.OnClickListener {

	final MeNoseeDynamic.NoseeAdapter adapter;

	private final int position;

	MeShieldClickListener(MeNoseeDynamic.NoseeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Read shield_id first, because after remove the same position refers to another entry.
		// Once the list is empty, the empty notice replaces the description and the list.
		adapter.cancelShield(adapter.activity.shieldList.get(position).shield_id);
		adapter.activity.shieldList.remove(position);
		adapter.activity.adapter.notifyDataSetChanged();
		// 如果屏蔽列表size为零，显示已屏蔽无内容界面，隐藏说明和屏蔽列表
		if (adapter.activity.shieldList.size() == 0) {
			adapter.activity.noShowView.setVisibility(View.VISIBLE);
			adapter.activity.descView.setVisibility(View.GONE);
			adapter.activity.contentLayout.setVisibility(View.GONE);
		}
	}
}
