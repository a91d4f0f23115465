/*
 * Hides the listener's application headerView by setting it GONE; run it on the thread that owns
 * that view.
 */
package com.zenbenix.dgo.base;

import android.view.View;

class HideRedDotRunnable implements Runnable {

    final PushMessageListener listener;

    HideRedDotRunnable(PushMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.application.headerView.setVisibility(View.GONE);
    }
}
