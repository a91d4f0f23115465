/*
 * Deletes the image on show. If it is the last one, the activity clears its images and closes;
 * otherwise the current image is removed from both the activity list and the pager adapter, and
 * the pager is rebuilt.
 */
package ixvitro.view;

import android.view.View;

class ZoomDeleteClickListener implements View.OnClickListener {
    final ImageZoomActivity activity;

    ZoomDeleteClickListener(ImageZoomActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        if (activity.imageList.size() == 1) {
            activity.clearImages();
            activity.finish();
        } else {
            activity.removeImage(activity.currentPosition);
            activity.pager.removeAllViews();
            activity.pagerAdapter.removeItem(activity.currentPosition);
            activity.pagerAdapter.notifyDataSetChanged();
        }
    }
}
