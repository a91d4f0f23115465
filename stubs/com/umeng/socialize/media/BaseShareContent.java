// Stand-in for com.umeng.socialize.media.BaseShareContent (Umeng share).
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {
    String text;
    String targetUrl;
    String title;
    UMediaObject media;

    public void setShareContent(String text) {
        this.text = text;
    }

    public boolean setShareMedia(UMediaObject media) {
        this.media = media;
        return true;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
