/*
 * A delayed task that closes a pay-failure dialog; show posts it three seconds ahead.
 */
package com.zenbenix.dgo.view;

class DismissRunnable implements Runnable {
    final PayFailDialog payFailDialog;

    DismissRunnable(PayFailDialog payFailDialog) {
        this.payFailDialog = payFailDialog;
    }

    @Override
    public void run() {
        payFailDialog.dismiss();
    }
}
