/*
 * Dialog button handler on the lead screen that calls the activity's closeApp(), whichever button
 * was pressed.
 */
package com.zenbenix.dgo.act.loginreg;

import android.content.DialogInterface;

class LeadExitClickListener implements DialogInterface.OnClickListener {
    final LeadActivity activity;

    LeadExitClickListener(LeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.closeApp();
    }
}
