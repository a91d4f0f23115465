/*
 * Keeps the zoom activity's currentPosition equal to the page shown, which the delete listener
 * uses to pick the image to remove; scroll callbacks are ignored.
 */
package ixvitro.view;

import android.support.v4.view.ViewPager;

class ZoomPageChangeListener implements ViewPager.OnPageChangeListener {
    final ImageZoomActivity activity;

    ZoomPageChangeListener(ImageZoomActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        activity.currentPosition = position;
    }
}
