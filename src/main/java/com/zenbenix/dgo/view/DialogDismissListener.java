/*
 * Clears every pending callback on the pay-failure dialog's handler when it closes, so a queued
 * auto-dismiss never fires afterwards.
 */
package com.zenbenix.dgo.view;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final PayFailDialog payFailDialog;

    DialogDismissListener(PayFailDialog payFailDialog) {
        this.payFailDialog = payFailDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        payFailDialog.handler.removeCallbacksAndMessages(null);
    }
}
