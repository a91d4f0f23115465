/*
 * On each page change in the main pager, hides the keyboard and selects the matching tab. If
 * enough time has passed since the last request, it also starts location and asks for a new fix.
 */
package com.zenbenix.dgo.act;

import android.support.v4.view.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
  final MainActivity activity;

  MainPageChangeListener(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void onPageSelected(int position) {
    activity.hideSoftInput();
    activity.selectTab(position);
    long currentTimeMillis = System.currentTimeMillis();
    // Both times are in milliseconds. For example, if locateInterval were 60000, a switch 30000 ms
    // after the last request does nothing, while one 61000 ms after it starts a new request.
    if (currentTimeMillis - activity.lastLocateTime > activity.locateInterval) {
      activity.locationClient.start();
      activity.locationClient.requestLocation();
      // Stored only when a request is made, so the interval is counted from the last request, not
      // from the last page change.
      activity.lastLocateTime = currentTimeMillis;
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

  @Override
  public void onPageScrollStateChanged(int state) {}
}
