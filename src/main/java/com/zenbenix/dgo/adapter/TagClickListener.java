/*
 * Toggles the check state of one interest when its grid cell is tapped, then redraws the grid. For
 * single-choice tags (type 1) it unchecks the previous selection and checks the tapped interest,
 * unless that interest was the selection, which leaves nothing selected. For any other type it
 * flips the tapped interest between 0 and 1.
 */
package com.zenbenix.dgo.adapter;

import android.view.View;

import com.zenbenix.dgo.utils.Logger2;

class TagClickListener implements View.OnClickListener {
    final TagGridAdapter adapter;
    private final int position;

    TagClickListener(TagGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
		Logger2.debug("tag", "tag gv:" + this.position+ "selectID:"+ adapter.selectedIndex );
		// 单选
		if (adapter.tag.getType() == 1) {
			// 有已经选中过
			if (adapter.selectedIndex != -1) {
				adapter.tag.getInterest().get(adapter.selectedIndex).setIs_check(0);
			}
			// 点击的不是选中的这个
			if (adapter.selectedIndex != this.position) {
				adapter.tag.getInterest().get(this.position).setIs_check(1);
				adapter.selectedIndex = position;
			} else {
				adapter.selectedIndex = -1;
			}
		} else { // 多选
			if (adapter.tag.getInterest().get(this.position).getIs_check() == 0) {
				adapter.tag.getInterest().get(this.position).setIs_check(1);
			} else {
				adapter.tag.getInterest().get(this.position).setIs_check(0);
			}
		}
		// The redraw runs getView again, which sets selectedIndex from the cells that are checked.
		adapter.notifyDataSetChanged();
	}
}
