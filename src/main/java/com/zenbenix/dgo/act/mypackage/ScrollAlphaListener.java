/*
 * Scroll listener that sets PackageDetailActivity's bonus layout alpha to scrollY divided by
 * maxHeight, and swaps the back icon and the back and root text colours at the halfway point.
 */
package com.zenbenix.dgo.act.mypackage;

import android.graphics.BitmapFactory;

import com.zenbenix.dgo.R;

import ixvitro.view.MyScrollView;

class ScrollAlphaListener implements MyScrollView.OnScrollAlphaListener {
  final PackageDetailActivity activity;

  ScrollAlphaListener(PackageDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollChanged(MyScrollView scrollView, int scrollX, int scrollY,
      int oldScrollX, int oldScrollY) {
    // Float division; with maxHeight 400, scrollY 100 gives 0.25 and scrollY 300 gives 0.75.
    float alpha = (float) scrollY / activity.maxHeight;

    // Above 0.5 uses nav_back_left with normal_color text; at 0.5 or below uses icon_return_white
    // with background_gray text.
    if (alpha > 0.5) {
      activity.backImage.setImageBitmap(BitmapFactory.decodeResource(
          activity.getResources(), R.drawable.nav_back_left));
      activity.backText.setTextColor(activity.getResources().getColor(R.color.normal_color));
      activity.rootText.setTextColor(activity.getResources().getColor(R.color.normal_color));
    } else {
      activity.backImage.setImageBitmap(BitmapFactory.decodeResource(
          activity.getResources(), R.drawable.icon_return_white));
      activity.backText.setTextColor(activity.getResources().getColor(R.color.background_gray));
      activity.rootText.setTextColor(activity.getResources().getColor(R.color.background_gray));

    }

    activity.bonusLayout.setAlpha(alpha);
  }
}
