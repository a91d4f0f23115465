// Stand-in for uk.co.senab.photoview.PhotoViewAttacher (PhotoView): a click on the ImageView is a tap at
// its centre for the photo tap listener; long clicks are handed on to the view; zooming is only a flag
// (no pinch gestures here).
package uk.co.senab.photoview;

import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher {
    /** x and y are relative to the image, 0..1. */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    private final ImageView imageView;
    private OnPhotoTapListener photoTapListener;
    private boolean zoomable = true;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photoTapListener != null) {
                    photoTapListener.onPhotoTap(view, 0.5f, 0.5f);
                }
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        imageView.setOnLongClickListener(listener);
    }
}
