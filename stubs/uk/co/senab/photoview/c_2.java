// Stand-in for PhotoView's uk.co.senab.photoview.c (ProGuard name, written c_2 in the sources): holds the
// photo tap listener type d (a = onPhotoTap(view, x, y), x and y relative to the image, 0..1).
package uk.co.senab.photoview;

import android.view.View;

public class c_2 {
    public interface d {
        void a(View view, float x, float y);
    }
}
