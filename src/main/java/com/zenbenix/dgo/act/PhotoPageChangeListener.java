/*
 * Writes the index passed to onPageSelected straight into the activity's startPosition field. The
 * two scroll callbacks do nothing, so only a page selection changes it.
 */
package com.zenbenix.dgo.act;

import android.support.v4.view.ViewPager;

/**
 * Keeps the gallery's current position in step with the page shown.
 */
class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
  final ShowMyPhotoActivity activity;

  PhotoPageChangeListener(ShowMyPhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    activity.startPosition = position;
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }
}
