/*
 * Recolours the detail screen's top bar as the scroll view moves: the offset divided by the
 * activity's scrollThreshold sets the content layout's alpha, and past half of that threshold the
 * back icon and texts switch to the dark set.
 */
package com.zenbenix.dgo.act.shop;

import android.graphics.BitmapFactory;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.view.MyObservableScrollView;

class ShopDetailScrollListener implements MyObservableScrollView.ScrollViewListener {
	final ShopDetailMsgActivity activity;

	ShopDetailScrollListener(ShopDetailMsgActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onScrollChanged2(MyObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		// header fades in as the content scrolls up
		float p1 = (float) y/activity.scrollThreshold ;
		if (((float) y/activity.scrollThreshold )>0.5) {
			activity.imgView_back.setImageBitmap(BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.nav_back_left));
			activity.txt_back.setTextColor(activity.getResources().getColor(
					R.color.normal_color));
			activity.txt_root.setTextColor(activity.getResources().getColor(
					R.color.normal_color));
		}else {
			activity.imgView_back.setImageBitmap(BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.icon_return_white));
			activity.txt_back.setTextColor(activity.getResources().getColor(
					R.color.background_gray));
			activity.txt_root.setTextColor(activity.getResources().getColor(
					R.color.background_gray));
		}
		// Alpha follows p1 on every event, including offsets beyond scrollThreshold, which give
		// values above 1.
		activity.contentLayout.setAlpha(p1);
	}
	
	
}
