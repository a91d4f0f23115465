/*
 * Dialog button handler on the lead screen that only closes the dialog. The stored activity is not
 * used by onClick.
 */
package com.zenbenix.dgo.act.loginreg;

import android.content.DialogInterface;

class LeadDismissClickListener implements DialogInterface.OnClickListener {
    final LeadActivity activity;

    LeadDismissClickListener(LeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
