// Stand-in for com.umeng.message.UTrack (Umeng push statistics): clicks are not reported anywhere.
package com.umeng.message;

import android.content.Context;

public class UTrack {
    private static final UTrack INSTANCE = new UTrack();

    public static UTrack getInstance(Context context) {
        return INSTANCE;
    }

    public void trackMsgClick(com.umeng.message.entity.UMessage message) {
    }
}
