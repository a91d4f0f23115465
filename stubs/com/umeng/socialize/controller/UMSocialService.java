// Stand-in for com.umeng.socialize.controller.UMSocialService (Umeng share, ProGuard names):
// a(content) = setShareMedia, a(activity, platform, listener) = postShare.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

public interface UMSocialService {
    boolean a(UMediaObject content);

    void a(Activity activity, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);
}
