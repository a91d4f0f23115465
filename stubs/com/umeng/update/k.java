// Stand-in for com.umeng.update.k (Umeng update, ProGuard name of the update listener;
// a = onUpdateReturned, status 0 = update, 1 = no update).
package com.umeng.update;

public interface k {
    void a(int status, UpdateResponse response);
}
