/*
 * Dialog button handler for BaiDuMapActivity that only dismisses the dialog and leaves the
 * activity untouched.
 */
package com.zenbenix.dgo.act;

import android.content.DialogInterface;

class MapDialogDismissListener implements DialogInterface.OnClickListener {
    final BaiDuMapActivity activity;

    MapDialogDismissListener(BaiDuMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
