// Stand-in for com.umeng.socialize.media.BaseShareContent (Umeng share, ProGuard names):
// a(String) = text, a(UMediaObject) = media, b(String) = target URL, d(String) = title.
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {
    String text;
    String targetUrl;
    String title;
    UMediaObject media;

    public void a(String text) {
        this.text = text;
    }

    public boolean a(UMediaObject media) {
        this.media = media;
        return true;
    }

    public void b(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void d(String title) {
        this.title = title;
    }
}
