/*
 * Dialog button handler that records the female choice on the profile-completion screen. It
 * updates the sex label and icon, then closes the dialog.
 */
package com.zenbenix.dgo.act.loginreg;

import android.app.AlertDialog;
import android.view.View;

import com.zenbenix.dgo.R;

class FinishInfoFemaleClickListener implements View.OnClickListener {
    final FinishInfoActivity activity;
    private final AlertDialog dialog;

    FinishInfoFemaleClickListener(FinishInfoActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Female is stored as -1, and the male listener stores 1.
        activity.sex = -1;
        activity.sexText.setText("女");
        activity.sexIcon.setImageResource(R.drawable.sex_girl);
        dialog.dismiss();
    }
}
