/*
 * Removes one blocked entry when its item is clicked. The delete request goes out with the entry's
 * id, then the local list shrinks and the grid is refreshed.
 */
package com.zenbenix.dgo.act.setting;

import android.view.View;

class HimShieldClickListener implements View.OnClickListener {

	final HimNoseeDynamic.NoseeAdapter adapter;

	private final int position;

	HimShieldClickListener(HimNoseeDynamic.NoseeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The id must be read before the removal below. Afterwards, position points at the next
		// entry or past the end.
		adapter.deleteShield(adapter.activity.shieldItems.get(position).shield_id);
		adapter.activity.shieldItems.remove(position);
		adapter.activity.adapter.notifyDataSetChanged();
		// 如果屏蔽列表size为零，显示已屏蔽无内容界面，隐藏说明和屏蔽列表
		if (adapter.activity.shieldItems.size() == 0) {
			adapter.activity.noShowView.setVisibility(View.VISIBLE);
			adapter.activity.descView.setVisibility(View.GONE);
			adapter.activity.contentView.setVisibility(View.GONE);
		}
	}
}
