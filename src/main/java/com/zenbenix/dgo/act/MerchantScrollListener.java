/*
 * Fades in the merchant header as the page scrolls, and swaps the back icon and text colours once
 * the fade passes the halfway mark.
 */
package com.zenbenix.dgo.act;

import android.graphics.BitmapFactory;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.view.MyObservableScrollView;

class MerchantScrollListener implements MyObservableScrollView.ScrollViewListener {
  final MerchantActivity activity;

  MerchantScrollListener(MerchantActivity merchantActivity) {
    activity = merchantActivity;
  }

  @Override
  public void onScrollChanged2(MyObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
    // The scroll offset is cast to float first, so the division keeps fractions. With maxHeight
    // 400, y 100 gives 0.25 and y 300 gives 0.75.
    float height = (float) y / activity.maxHeight;
    // Above 0.5, the nav_back_left icon and normal_color text are used. At or below 0.5, the white
    // return icon and background_gray text are used.
    if (height > 0.5d) {
      activity.backButton.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.nav_back_left));
      activity.backText.setTextColor(activity.getResources().getColor(R.color.normal_color));
      activity.rootButton.setTextColor(activity.getResources().getColor(R.color.normal_color));
    } else {
      activity.backButton.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_return_white));
      activity.backText.setTextColor(activity.getResources().getColor(R.color.background_gray));
      activity.rootButton.setTextColor(activity.getResources().getColor(R.color.background_gray));
    }
    // The same ratio sets the header's alpha, so at y 0 the header is fully transparent.
    activity.headerLayout.setAlpha(height);
  }
}
