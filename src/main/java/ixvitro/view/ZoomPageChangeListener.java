package ixvitro.view;

import android.support.v4.view.ViewPager;

class ZoomPageChangeListener implements ViewPager.OnPageChangeListener {
    final ImageZoomActivity activity;

    ZoomPageChangeListener(ImageZoomActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {}

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {}

    @Override
    public void onPageSelected(int arg0) {
        // Tracks the visible page so that delete removes the image being shown.
        activity.currentPosition = arg0;
    }
}
