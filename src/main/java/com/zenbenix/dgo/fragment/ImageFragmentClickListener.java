package com.zenbenix.dgo.fragment;

import android.app.Activity;
import android.view.View;

import com.zenbenix.dgo.act.ShowMyPhotoActivity;

class ImageFragmentClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Inside ShowMyPhotoActivity a click leaves through its exit(); any other activity is closed.
        // The context must be an Activity.
        if (((Activity) fragment.context) instanceof ShowMyPhotoActivity) {
            ((ShowMyPhotoActivity) fragment.context).exit();
        } else
            ((Activity) fragment.context).finish();
    }

    final ImageFragment fragment;

    ImageFragmentClickListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

}
