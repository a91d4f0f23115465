/*
 * Logs each size change of the comment screen's layout and calls hideInput when the new height is
 * larger than the old.
 */
package com.zenbenix.dgo.act.shop;

import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.view.CustomRelativeLayout;

//监听键盘弹出
class ShopCommentSizeChangedListener implements CustomRelativeLayout.OnSizeChangedListener {
	final ShopCommentActivity activity;

	ShopCommentSizeChangedListener(ShopCommentActivity activity){this.activity=activity;}

	@Override
	public void onSizeChanged(int x, int y, int oldw, int oldh) {
		Logger2.debug(activity.Tag, activity.Tag + "2222:" + x + ":"
				+ y + ":" + oldw + ":" + oldh);
		// For example, old height 900 and new 1500 means the layout grew, so hideInput runs;
		// shrinking does nothing.
		if(oldh<y){
			activity.hideInput();
		}
	}
}
