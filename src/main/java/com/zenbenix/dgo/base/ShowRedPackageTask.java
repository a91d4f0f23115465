/*
 * Runnable that makes the application's footerView visible; as a view change, it belongs on the
 * main thread.
 */
package com.zenbenix.dgo.base;

import android.view.View;

class ShowRedPackageTask implements Runnable {
    final MessageReceiver owner;

    ShowRedPackageTask(MessageReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.application.footerView.setVisibility(View.VISIBLE);
    }
}
