/*
 * Shows an ImageLongClickDialog built from the fragment's context and image data. It runs from the
 * Handler post made by ImageFragmentLongClickListener.
 */
package com.zenbenix.dgo.fragment;

import com.zenbenix.dgo.view.ImageLongClickDialog;

class ImageFragmentLongClickTask implements Runnable {
    @Override
    public void run() {
        new ImageLongClickDialog(listener.fragment.context,
                listener.fragment.imgData).show();
    }

    final ImageFragmentLongClickListener listener;

    ImageFragmentLongClickTask(ImageFragmentLongClickListener listener) {
        this.listener = listener;
    }

}
