/*
 * Copies the rating bar's current value into the star number text on each change, so 4.5 shows as
 * "4.5".
 */
package com.zenbenix.dgo.act.shop;

import android.widget.RatingBar;

class ConsumeRatingListener implements RatingBar.OnRatingBarChangeListener {
	private final ConsumeCommentShop activity;
	public ConsumeRatingListener(ConsumeCommentShop activity) {
		this.activity = activity;
	}
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		activity.startNumView.setText(activity.ratingBar.getRating() + "");
	}

}
