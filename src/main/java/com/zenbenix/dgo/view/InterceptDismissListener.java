/*
 * Drops every pending callback and message on the owning dialog's handler when it closes, so the
 * 4-second timeout cannot outlive the dialog.
 */
package com.zenbenix.dgo.view;

import android.content.DialogInterface;

class InterceptDismissListener implements DialogInterface.OnDismissListener {

    final InterceptTouchDialog owner;

    InterceptDismissListener(InterceptTouchDialog owner) {this.owner = owner;}

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.handler.removeCallbacksAndMessages(null);
    }

}
