// Stand-in for com.umeng.socialize.media.UMImage (Umeng share): an image to share, by URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {
    final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
