/*
 * A dialog button listener that closes the dialog it belongs to, whichever button was pressed.
 */
package com.zenbenix.dgo.act;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
  final MainActivity activity;

  DismissDialogListener(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
