/*
 * Pager listener that forwards each newly selected page position to
 * MyPackageTwoActivity.selectTab; the other two callbacks are empty.
 */
package com.zenbenix.dgo.act.mypackage;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

  final MyPackageTwoActivity activity;

  PageChangeListener(MyPackageTwoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    activity.selectTab(position);
  }

}
