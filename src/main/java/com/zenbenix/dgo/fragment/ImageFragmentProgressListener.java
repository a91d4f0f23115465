/*
 * Turns image download progress into a percentage on the fragment's progress bar.
 */
package com.zenbenix.dgo.fragment;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class ImageFragmentProgressListener implements ImageLoadingProgressListener {
    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // Float division avoids integer truncation: 512 of 2048 bytes gives 25.0, which rounds to
        // 25.
        fragment.loadingBar.setProgress(Math.round(100.0f * current / total));
    }

    final ImageFragment fragment;

    ImageFragmentProgressListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

}
