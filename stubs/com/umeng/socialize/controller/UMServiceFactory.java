// Stand-in for com.umeng.socialize.controller.UMServiceFactory (Umeng share): no share platform client
// exists here, so a share keeps its content but reports, posted on the main looper, that it could not
// share (status 40000; 200 would be shared).
package com.umeng.socialize.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

import java.util.ArrayList;
import java.util.List;

public class UMServiceFactory {
    private static final int NOT_SHARED = 40000;

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService() {
            private final List<UMediaObject> contents = new ArrayList<UMediaObject>();

            @Override
            public boolean setShareMedia(UMediaObject content) {
                return contents.add(content);
            }

            @Override
            public void postShare(Activity activity, final SHARE_MEDIA platform,
                          final SocializeListeners.SnsPostListener listener) {
                listener.onStart();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(platform, NOT_SHARED, new SocializeEntity());
                    }
                });
            }
        };
    }
}
