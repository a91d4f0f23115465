// Stand-in for com.umeng.socialize.controller.listener.SocializeListeners (Umeng share).
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

/**
 * The real class also holds other listeners, such as UMAuthListener.
 */
public class SocializeListeners {
    /** onComplete's status 200 = shared. */
    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity);
    }
}
