/*
 * A tap on the photo closes the screen: ShowMyPhotoActivity is left through its own exit(), and
 * any other host activity through finish(). The tap coordinates are ignored, and fragment.context
 * must be an Activity.
 */
package com.zenbenix.dgo.fragment;

import android.app.Activity;
import android.view.View;

import com.zenbenix.dgo.act.ShowMyPhotoActivity;

import uk.co.senab.photoview.PhotoViewAttacher;

class ImageFragmentPhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (((Activity) fragment.context) instanceof ShowMyPhotoActivity) {
            ((ShowMyPhotoActivity) fragment.context).exit();
        } else
            ((Activity) fragment.context).finish();
    }

    final ImageFragment fragment;

    ImageFragmentPhotoTapListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

}
