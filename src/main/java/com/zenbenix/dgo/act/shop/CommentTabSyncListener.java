/*
 * Mirrors a tab choice into both the header and main type radio groups, turns the chosen tab
 * position into the activity's filterType, and reloads evaluations only when the loadFirst flag
 * allows it.
 */
package com.zenbenix.dgo.act.shop;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenbenix.dgo.utils.Logger2;

class CommentTabSyncListener implements RadioGroup.OnCheckedChangeListener {
	final ShopCommentActivity activity;

	CommentTabSyncListener(ShopCommentActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The tab index is the checked id minus the first child's id, which needs consecutive
		// button ids: first id 100 and checked 102 give index 2.
		activity.filterType = checkedId - group.getChildAt(0).getId();
		((RadioButton)activity.headerTypeGroup.getChildAt(activity.filterType))
				.setChecked(true);
		// Cleared before the next setChecked, so the check below sees true only if that setChecked
		// ran a listener which set it back to true.
		activity.loadFirst = false;
		((RadioButton)activity.typeGroup.getChildAt(activity.filterType))
				.setChecked(true);
		// Recomputed because a listener fired by the setChecked calls above may have changed
		// filterType.
		activity.filterType = checkedId - group.getChildAt(0).getId();
		// tab positions 1 and 3 map to swapped filter types
		if (activity.filterType == 1) {
			activity.filterType = 3;
		} else if (activity.filterType == 3) {
			activity.filterType = 1;
		}
		Logger2.debug(activity.Tag, activity.Tag + activity.filterType);
		if (activity.loadFirst)
			activity.loadEvaluates(null, false);
		activity.loadFirst = true;
	}
}
