/*
 * On click, closes the bucket chooser with result code 100, first making sure its selected list
 * exists.
 */
package ixvitro.view;

import android.view.View;

import java.util.ArrayList;

class BucketConfirmClickListener implements View.OnClickListener {
    final ImageBucketChooseActivity activity;

    BucketConfirmClickListener(ImageBucketChooseActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // This leaves an empty list, never null, in the activity's field.
        if (activity.selectedList == null) {
            activity.selectedList = new ArrayList<>();
        }
        activity.setResult(100);
        activity.finish();
    }
}
