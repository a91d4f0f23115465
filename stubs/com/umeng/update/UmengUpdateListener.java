// Stand-in for com.umeng.update.UmengUpdateListener (Umeng update; status 0 = update, 1 = no update).
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int status, UpdateResponse response);
}
