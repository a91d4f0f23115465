/*
 * Drives ImageFragment's loading UI from Universal Image Loader events. The progress bar is reset
 * and shown when loading starts and hidden when it fails or completes. Only a completed load hides
 * the thumbnail and shows the full photo view.
 */
package com.zenbenix.dgo.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageFragmentLoadingListener extends SimpleImageLoadingListener {
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        fragment.loadingBar.setProgress(0);
        fragment.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        fragment.loadingBar.setVisibility(View.GONE);
        // Zoom is switched on here as well as on completion, so both end states leave the attacher
        // zoomable.
        fragment.photoAttacher.setZoomable(true);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        fragment.loadingBar.setVisibility(View.GONE);
        fragment.thumbView.setVisibility(View.GONE);
        fragment.photoView.setVisibility(View.VISIBLE);
        fragment.photoAttacher.setZoomable(true);
    }

    final ImageFragment fragment;

    ImageFragmentLoadingListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

}
