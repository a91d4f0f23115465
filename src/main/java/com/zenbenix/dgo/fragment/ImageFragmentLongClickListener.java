/*
 * Long-press handler that posts ImageFragmentLongClickTask to open the image dialog. It returns
 * true to consume the event, so no ordinary click follows.
 */
package com.zenbenix.dgo.fragment;

import android.os.Handler;
import android.view.View;

class ImageFragmentLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {
        new Handler().post(new ImageFragmentLongClickTask(this));
        return true;
    }

    final ImageFragment fragment;

    ImageFragmentLongClickListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

}
