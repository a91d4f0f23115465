// Stand-in for com.umeng.socialize.controller.UMSocialService (Umeng share).
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

/**
 * The real service also declares setShareContent and getConfig.
 */
public interface UMSocialService {
    boolean setShareMedia(UMediaObject content);

    void postShare(Activity activity, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);
}
