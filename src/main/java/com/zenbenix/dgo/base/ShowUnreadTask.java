/*
 * Runnable that makes the application's headerView visible again, undoing HideUnreadTask; it
 * belongs on the main thread.
 */
package com.zenbenix.dgo.base;

import android.view.View;

class ShowUnreadTask implements Runnable {
    final MessageReceiver owner;

    ShowUnreadTask(MessageReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.application.headerView.setVisibility(View.VISIBLE);
    }
}
