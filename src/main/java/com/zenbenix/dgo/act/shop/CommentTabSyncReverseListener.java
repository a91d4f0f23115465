/*
 * Does the same tab sync as the header-first listener but in the other order, main group first and
 * header group second, then maps the tab position to filterType and reloads when loadFirst allows.
 */
package com.zenbenix.dgo.act.shop;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenbenix.dgo.utils.Logger2;

class CommentTabSyncReverseListener implements RadioGroup.OnCheckedChangeListener {
	final ShopCommentActivity activity;

	CommentTabSyncReverseListener(ShopCommentActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The index counts from the first child's id, e.g. ids 200 to 203 with 203 checked give 3,
		// which the swap below turns into filter 1.
		activity.filterType = checkedId - group.getChildAt(0).getId();
		((RadioButton)activity.typeGroup.getChildAt(activity.filterType))
				.setChecked(true);
		// Because of this reset, loadEvaluates runs in this call only if checking the header
		// button fires a listener that ends by setting loadFirst to true.
		activity.loadFirst = false;
		((RadioButton)activity.headerTypeGroup.getChildAt(activity.filterType))
				.setChecked(true);
		// Read again after the setChecked calls, since a nested listener may have left a different
		// value.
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
