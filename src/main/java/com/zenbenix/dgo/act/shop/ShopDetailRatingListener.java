/*
 * Copies the star bar's current rating into the star number text on each change, so 3.5 displays
 * as "3.5".
 */
package com.zenbenix.dgo.act.shop;

import android.widget.RatingBar;

class ShopDetailRatingListener implements RatingBar.OnRatingBarChangeListener {
	private final ShopDetailMsgActivity activity;
	public ShopDetailRatingListener(ShopDetailMsgActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		activity.tv_startNum.setText(activity.rb_star.getRating() + "");
	}
}
