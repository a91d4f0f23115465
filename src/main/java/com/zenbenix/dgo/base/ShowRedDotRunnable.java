/*
 * Makes the listener's application headerView VISIBLE; run it on the thread that owns that view.
 */
package com.zenbenix.dgo.base;

import android.view.View;

class ShowRedDotRunnable implements Runnable {

    final PushMessageListener listener;

    ShowRedDotRunnable(PushMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.application.headerView.setVisibility(View.VISIBLE);
    }
}
