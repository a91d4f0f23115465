/*
 * Turns a tapped row position on the comment screen into a detail index for openDetail, shifting
 * positions above 1 down by one.
 */
package com.zenbenix.dgo.act.shop;

import android.view.View;
import android.widget.AdapterView;

class CommentItemClickListener  implements AdapterView.OnItemClickListener {
	final CommentActivity activity;
	CommentItemClickListener(CommentActivity activity){this.activity=activity;}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 3 opens index 2, while positions 0 and 1 both open index 0, and only when the
		// list holds more than one row.
		if(position>1){
			activity.openDetail(position-1);
		}else if(parent.getCount()>1){
			activity.openDetail(0);
		}
	}
}
