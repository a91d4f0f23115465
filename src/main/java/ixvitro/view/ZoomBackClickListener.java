/*
 * Closes the zoom screen on click, leaving the image list unchanged.
 */
package ixvitro.view;

import android.view.View;

class ZoomBackClickListener implements View.OnClickListener {
    final ImageZoomActivity activity;

    ZoomBackClickListener(ImageZoomActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
