// Stand-in for com.umeng.socialize.controller.listener.SocializeListeners (Umeng share).
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.as;

public class SocializeListeners {
    /** ProGuard names: a() = onStart, a(platform, status, entity) = onComplete (status 200 = shared). */
    public interface SnsPostListener {
        void a();

        void a(SHARE_MEDIA platform, int status, as entity);
    }
}
