/*
 * Forwards page selections on the bill screen to PayBillTwoActivity.onPageSelected. That method
 * updates the tab highlight and loads bills for an empty page. Scroll progress and state changes
 * are ignored.
 */
package com.zenbenix.dgo.act.mymoney;

import android.support.v4.view.ViewPager;

class BillPageChangeListener implements ViewPager.OnPageChangeListener {
    final PayBillTwoActivity activity;

    BillPageChangeListener(PayBillTwoActivity activity) {
        this.activity = activity;
    }

    public void onPageSelected(int position) {
        this.activity.onPageSelected(position);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
