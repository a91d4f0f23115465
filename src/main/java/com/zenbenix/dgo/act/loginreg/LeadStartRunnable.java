/*
 * Calls jumpToMain() only while located is false. It sets the flag first, so a later run that
 * finds it set does nothing.
 */
package com.zenbenix.dgo.act.loginreg;

class LeadStartRunnable implements Runnable {
    final LeadActivity activity;

    LeadStartRunnable(LeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.located) {
            activity.located = true;
            activity.jumpToMain();
        }
    }
}
